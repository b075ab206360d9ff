/*
 * Shows the market places as a linear list with dividers, with a toolbar button that opens the
 * home drawer. afterSetup creates the presenter, attaches this view and starts the first load, and
 * pull-to-refresh repeats the load with false. The presenter delivers results through showItems
 * into the adapter.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.adapters.MarketPlaceListAdapter;
import app.presenter.BasePresenter;
import app.presenter.MarketPlacePresenter;
import app.view.MarketPlaceView;

import java.util.List;

public class MarketPlaceFragment extends BaseRecyclerViewFragment implements MarketPlaceView {

    private MarketPlaceListAdapter adapter;
    private MarketPlacePresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Built once and reused, so every call returns the same instance that showItems fills.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            adapter = new MarketPlaceListAdapter(getAppContext());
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
        presenter.loadMarketPlaces(false);
    }

    @Override
    public void afterSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        tvTitle.setText(R.string.nav_market_place);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openDrawer();
            }
        });
        // Removes the shared layout's padding around this list.
        recyclerView.setPadding(0, 0, 0, 0);
        presenter = new MarketPlacePresenter();
        presenter.attachView(this);
        // The first load passes true, while refresh passes false.
        presenter.loadMarketPlaces(true);
    }

    /**
     * Items are handed over unchecked as the adapter's category list, replacing what it held.
     */
    @Override
    public void showItems(List<?> items) {
        adapter.setCategories((List) items);
    }
}
