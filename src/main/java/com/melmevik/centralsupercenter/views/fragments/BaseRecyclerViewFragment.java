/*
 * Base for list screens: initViews is a fixed setup sequence that subclasses fill through abstract
 * hooks. It wires pull-to-refresh to onRefresh, sets the layout manager, adds a divider if asked,
 * attaches the adapter and then calls afterSetup. The refresh and no-data helpers tolerate layouts
 * without those views, because only recyclerView is required.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.utils.SlidingRelativeLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public abstract class BaseRecyclerViewFragment extends BaseFragment {
    @BindView(R.id.rootLayout) SlidingRelativeLayout rootLayout;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tvNoData) TextView tvNoData;

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract RecyclerView.Adapter getAdapter();

    public abstract boolean hasDivider();

    public abstract void afterSetup();

    public abstract void onRefresh();

    @Override
    public void initViews() {
        // swipeRefreshLayout is optional, so layouts without it get no pull-to-refresh.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                    R.color.colorAccent, R.color.colorAccent,
                    R.color.colorAccent);
            swipeRefreshLayout
                    .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // The qualified this calls the fragment's onRefresh; a bare call would
                            // call this listener method itself again without end.
                            BaseRecyclerViewFragment.this.onRefresh();
                        }
                    });
        }

        // The layout manager is set before the adapter.
        recyclerView.setLayoutManager(getLayoutManager());

        if (hasDivider()) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .colorResId(R.color.colorDivider)
                    .sizeResId(R.dimen.divider_height)
                    .showLastDivider().margin(0, 0).build());
        }

        // getAdapter is called twice here, and a null result skips setAdapter.
        if (getAdapter() != null) {
            recyclerView.setAdapter(getAdapter());
        }
        // Runs after the list is fully configured.
        afterSetup();
    }

    public void showRefreshing() {
        if (swipeRefreshLayout != null) {
            // Posting defers the spinner until the view's queue runs. The field is checked again
            // because the view may have been unbound in the meantime.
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

    public void hideRefreshing() {
        // new Handler() uses the calling thread's looper, so this must be called on a looper
        // thread. The 50 ms delay and the null check let a teardown in between skip the call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 50L);
    }

    public void showNoData(int messageResId, String message) {
        if (tvNoData != null) {
            tvNoData.setVisibility(View.VISIBLE);
            // A non-null message takes precedence over messageResId.
            if (message != null) {
                tvNoData.setText(message);
            } else {
                tvNoData.setText(getString(messageResId));
            }
        }
    }

    public void hideNoData() {
        if (tvNoData != null) {
            tvNoData.setVisibility(View.GONE);
        }
    }
}
