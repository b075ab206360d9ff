/*
 * Shows the user's past orders as a paged list with dividers, while locking the home drawer and
 * hiding the cart and notification toolbar items. currentPage records the page of the latest
 * request: afterSetup loads page 1, loadNextPage advances it and requests the next page, and
 * refresh resets it to 1. showItems hands each result to the adapter along with currentPage.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.adapters.OrderHistoryAdapter;
import app.presenter.BasePresenter;
import app.presenter.OrderHistoryPresenter;
import com.melmevik.centralsupercenter.views.listeners.RecyclerViewListener;
import app.view.OrderHistoryView;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryFragment extends BaseRecyclerViewFragment implements OrderHistoryView, RecyclerViewListener {

    /**
     * Starts at 1. It is read when results arrive, so after two loadNextPage calls it is 3 and
     * those orders are passed with 3.
     */
    private int currentPage = 1;
    private OrderHistoryPresenter presenter;
    private OrderHistoryAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            adapter = new OrderHistoryAdapter(this);
        }
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getAppContext());
    }

    @Override
    public boolean hasDivider() {
        return true;
    }

    /**
     * Reset before requesting, so the refreshed results reach the adapter as page 1.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        presenter.loadOrderHistory(false, 1);
    }

    /**
     * Unlocks the drawer that afterSetup locked.
     */
    @Override
    public void onDestroyView() {
        ((HomeActivity) getActivity()).unlockDrawer();
        super.onDestroyView();
    }

    @Override
    public void afterSetup() {
        tvTitle.setText(R.string.text_my_orders);
        ((HomeActivity)getActivity()).lockDrawer();
        ivMenuCheckOut.setVisibility(View.GONE);
        ivMenuNotification.setVisibility(View.GONE);
        tvMenuCheckOutBadge.setVisibility(View.GONE);
        recyclerView.setPadding(0, 0, 0, 0);
        presenter = new OrderHistoryPresenter();
        presenter.attachView(this);
        presenter.loadOrderHistory(true, currentPage);
    }

    @Override
    public void showItems(List<?> items) {
        // The items are cast without checks to a raw list for the adapter.
        adapter.addOrders((ArrayList) items, currentPage);
    }

    /**
     * Advances the page before requesting, so from page 1 this asks for page 2.
     */
    @Override
    public void loadNextPage() {
        currentPage++;
        presenter.loadOrderHistory(false, currentPage);
    }
}
