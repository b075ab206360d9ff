/*
 * Lets the user tick lists in a dialog and returns their ids through a SelectionListener.
 * setupViews asks the listener for the lists. updateLists, the refresh methods and the empty-view
 * methods are the public entry points for showing the result. A tap on the add view hands the
 * checked ids back to the listener and closes the dialog.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.MyList;
import com.melmevik.centralsupercenter.views.adapters.SelectionListAdapter;

import java.util.List;

import com.melmevik.centralsupercenter.views.listeners.SelectionListener;

public class SelectionListDialogFragment extends BaseDialogFragment {
    private SelectionListAdapter adapter;
    /**
     * Set only through newInstance and not kept in the arguments, so an instance the system
     * recreates has a null listener and closes itself.
     */
    private SelectionListener listener;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The listener is not placed in the arguments, so it can only come through here; constructing
     * the dialog directly leaves it null.
     */
    public static SelectionListDialogFragment newInstance(SelectionListener listener) {
        SelectionListDialogFragment dialog = new SelectionListDialogFragment();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_selection_list;
    }

    @Override
    public void setupViews() {
        // Stops before the adapter and the refresh handler are set up.
        if (listener == null) {
            dismiss();
            return;
        }
        tvTitle.setText(R.string.product_detail_my_list_selection_title);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SelectionListAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // All four entries are the same colour, so the refresh spinner keeps a single colour.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches with false; the first load, below, fetches with true.
                listener.fetchLists(false);
            }
        });
        listener.fetchLists(true);
    }

    /**
     * Valid only after setupViews has created the adapter.
     */
    public int getListCount() {
        return adapter.getItemCount();
    }

    public void hideEmptyView() {
        // Bound views are null once unbound, so this check and the similar ones turn late calls
        // into no-ops.
        if (tvNoData != null) {
            tvNoData.setVisibility(View.GONE);
        }
    }

    public void stopRefreshing() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * message takes precedence. messageResId is a string resource id, used only when message is
     * null.
     */
    public void showEmptyView(int messageResId, String message) {
        if (tvNoData != null) {
            tvNoData.setVisibility(View.VISIBLE);
            if (message != null) {
                tvNoData.setText(message);
            } else {
                tvNoData.setText(getString(messageResId));
            }
        }
    }

    public void startRefreshing() {
        if (swipeRefreshLayout != null) {
            // Setting the refreshing state is posted to the layout's queue so that it runs after
            // the current pass. The view is checked again inside because the dialog may be unbound
            // by then.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }
            });
        }
    }

    public void updateLists(List<MyList> lists) {
        adapter.setLists(lists);
    }

    @OnClick
    public void onClick() {
        // Bound to the add view: sends the ids ticked in the adapter, then closes the dialog.
        listener.onListsSelected(adapter.getCheckedListIds());
        dismiss();
    }


}
