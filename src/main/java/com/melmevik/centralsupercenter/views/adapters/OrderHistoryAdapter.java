/*
 * Shows order history in a RecyclerView and loads it page by page. The owning fragment must
 * implement RecyclerViewListener. addOrders appends each fetched page, and once ten or more orders
 * are held an extra footer row follows them. Binding that footer asks the fragment for the next
 * page while the last page was full, or else shows the no-more-orders text. Tapping an order opens
 * its detail fragment.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.OrderReceipt;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.fragments.OrderHistoryDetailFragment;
import com.melmevik.centralsupercenter.views.listeners.RecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerViewListener loadMoreListener;
    private Fragment fragment;
    private boolean hasMore;
    private List<OrderReceipt> orders;
    private LayoutInflater inflater;

    public OrderHistoryAdapter(Fragment fragment) {
        this.fragment = fragment;
        // The cast throws ClassCastException if the fragment does not implement
        // RecyclerViewListener.
        this.loadMoreListener = (RecyclerViewListener) fragment;
        this.inflater = LayoutInflater.from(fragment.getActivity());
        this.orders = new ArrayList<>();
    }

    public void addOrders(ArrayList<OrderReceipt> newOrders, int page) {
        // Page 1 replaces the list, so a refresh starts over. Any other page number appends, even
        // if that page was added before.
        if (1 == page) orders.clear();
        orders.addAll(newOrders);
        notifyDataSetChanged();
        // A full page of 10 means more orders may follow
        hasMore = 10 <= newOrders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1: trailing load-more row, 2: order row
        if (10 <= orders.size() && position == orders.size()) {
            // With 10 orders the footer sits at position 10; with 9 there is no footer, and every
            // position is an order row.
            return 1;
        }
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 1 builds the load-more footer; every other type builds an order row.
        if (1 == viewType) {
            return new LoadMoreViewHolder(inflater.inflate(R.layout.row_load_more, viewGroup, false));
        } else {
            return new OrderInfoViewHolder(inflater.inflate(R.layout.row_order_info, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if (1 == getItemViewType(position)) {

            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) viewHolder;

            // Each time the footer is bound while more orders may exist, the fragment is asked for
            // the next page, and the footer shows a progress bar until addOrders refreshes the
            // list. For example, a second full page of 10 keeps hasMore true, so the footer, now
            // at position 20, asks again. A page of 4 sets hasMore false, and the footer shows the
            // no-more-orders text.
            if (null != loadMoreListener && hasMore) {
                loadMoreViewHolder.tvNoMoreData.setVisibility(View.GONE);
                loadMoreViewHolder.progressBar.setVisibility(View.VISIBLE);
                loadMoreListener.loadNextPage();
            } else {
                loadMoreViewHolder.progressBar.setVisibility(View.GONE);
                loadMoreViewHolder.tvNoMoreData.setVisibility(View.VISIBLE);
                loadMoreViewHolder.tvNoMoreData.setText(fragment.getActivity().getString(R.string.no_more_orders));
            }
        } else {
            OrderInfoViewHolder orderInfoViewHolder = (OrderInfoViewHolder) viewHolder;

            // The position is below orders.size() here, because the footer position is the only one
            // past the end.
            OrderReceipt order = orders.get(position);
            orderInfoViewHolder.tvOrderNo.setText(String.valueOf(order.getOrder_id()));
            orderInfoViewHolder.tvOrderedOn.setText(order.getOrdered_on());
        }
    }

    @Override
    public int getItemCount() {
        // One extra position is counted for the footer only when ten or more orders are held,
        // matching getItemViewType; 25 orders give 26 items, while 9 give 9.
        return 10 <= orders.size() ? orders.size() + 1 : orders.size();
    }

    class OrderInfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvOrderNo)
        TextView tvOrderNo;
        @BindView(R.id.tvShipments)
        TextView tvShipments;
        @BindView(R.id.tvTotalPrice)
        TextView tvTotalPrice;
        @BindView(R.id.tvBadge)
        TextView tvBadge;
        @BindView(R.id.tvOrderedOn)
        TextView tvOrderedOn;
        @BindView(R.id.tvDeliveredOn)
        TextView tvDeliveredOn;

        OrderInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        public void onClicked(View view) {
            // A click on a row without an adapter position is dropped, so orders.get is never
            // called with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                case R.id.rlRootOrder:
                    // The detail fragment receives the OrderReceipt at the clicked position and is
                    // added to flFragmentContainer through CommonUtils.addFragment with the
                    // slide_right animators.
                    CommonUtils.addFragment(fragment.getFragmentManager(), R.animator.slide_right_in, 0, 0, R.animator.slide_right_out, OrderHistoryDetailFragment.newInstance(orders.get(getAdapterPosition())), null, R.id.flFragmentContainer);
                    break;
            }
        }
    }

    /**
     * Holder for the footer row; onBindViewHolder switches its progress bar and label between the
     * loading state and the end of the list.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNoMoreData)
        TextView tvNoMoreData;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
