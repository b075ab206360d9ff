/*
 * Shows the products of one past order as a list, one row per product with image, name, quantity,
 * unit price and line total. The owning fragment hands in the product list through setProducts,
 * which replaces it and redraws every row. onCreateViewHolder inflates a row whose holder binds
 * its views, then onBindViewHolder fills them from the product at that position, using the
 * fragment's activity for strings and its resources for image sizing.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.OrderHistoryProduct;
import com.melmevik.centralsupercenter.utils.CommonUtils;

import java.util.ArrayList;

public class OrderHistoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    private Fragment fragment;

    private ArrayList<OrderHistoryProduct> products;

    /**
     * The fragment must already be attached to an activity, since the inflater and every formatted
     * string come from getActivity().
     */
    public OrderHistoryDetailAdapter(Fragment fragment) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
        // Starts empty so getItemCount returns 0 before setProducts is first called.
        products = new ArrayList<>();
    }

    public void setProducts(ArrayList<OrderHistoryProduct> products) {
        // The caller's list is kept by reference, not copied, and must not be null or getItemCount
        // throws.
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderHistoryProduct product = products.get(position);
        OrderItemViewHolder orderItemHolder = (OrderItemViewHolder) holder;

        // The image is requested as a square whose side is the detail-image height in pixels,
        // truncated: a height of 120.5 px asks for a 120 x 120 image.
        int imageSize = (int) fragment.getResources().getDimension(R.dimen.product_detail_image_height);
        orderItemHolder.sdvProductImage.setImageURI(CommonUtils.getResizedImageUrl(product.getImage(),imageSize, imageSize));
        orderItemHolder.tvProductName.setText(product.getName());
        orderItemHolder.tvQuantity.setText(String.format(fragment.getActivity().getString(R.string.quantity_placeholder), product.getQuantity_added()));
        orderItemHolder.tvPrice.setText(String.format(fragment.getActivity().getString(R.string.price_placeholder), product.getPrice()));
        orderItemHolder.tvTotalPrice.setText(String.format(fragment.getActivity().getString(R.string.total_price_placeholder), product.getTotal_amount()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderItemViewHolder(inflater.inflate(R.layout.row_order_item,parent,false));
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdvProductImage)
        SimpleDraweeView sdvProductImage;

        @BindView(R.id.tvProductName)
        TextView tvProductName;

        @BindView(R.id.tvQuantity)
        TextView tvQuantity;

        @BindView(R.id.tvPrice)
        TextView tvPrice;

        @BindView(R.id.tvTotalPrice)
        TextView tvTotalPrice;

        OrderItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }
}
