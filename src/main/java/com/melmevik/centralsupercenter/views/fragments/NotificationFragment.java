/*
 * Shows notifications as a divided linear list, with a close icon, the cart and notification
 * toolbar items hidden, and the home drawer locked while shown. afterSetup creates and attaches
 * the presenter and starts the first load. Refresh reloads with false, and results arrive in
 * showItems, which hands them to the adapter. onDestroyView unlocks the drawer again before the
 * base teardown.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.adapters.NotificationAdapter;
import app.presenter.BasePresenter;
import app.presenter.NotificationPresenter;
import app.view.NotificationView;

import java.util.List;

public class NotificationFragment extends BaseRecyclerViewFragment implements NotificationView {

    private NotificationAdapter adapter;
    private NotificationPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Built once with this fragment, so showItems always fills the same instance.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            adapter = new NotificationAdapter(this);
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

    @Override
    public void onRefresh() {
        presenter.loadNotifications(false);
    }

    /**
     * Pairs with lockDrawer in afterSetup; without it the drawer would stay locked after leaving
     * this screen.
     */
    @Override
    public void onDestroyView() {
        ((HomeActivity) getActivity()).unlockDrawer();
        super.onDestroyView();
    }

    @Override
    public void afterSetup() {
        tvTitle.setText(R.string.text_push_amp_notification);
        toolbar.setNavigationIcon(R.drawable.ic_close_white);
        // The cart and notification toolbar items are hidden on this screen.
        ivMenuCheckOut.setVisibility(View.GONE);
        ivMenuNotification.setVisibility(View.GONE);
        tvMenuCheckOutBadge.setVisibility(View.GONE);
        ((HomeActivity)getActivity()).lockDrawer();
        // Removes the shared layout's padding around the list.
        recyclerView.setPadding(0, 0, 0, 0);
        presenter = new NotificationPresenter();
        presenter.attachView(this);
        presenter.loadNotifications(true);
    }

    @Override
    public void showItems(List<?> items) {
        // Items are handed over unchecked as the adapter's notification list.
        adapter.setNotifications((List) items);
    }
}
