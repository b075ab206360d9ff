/*
 * Shows products on sale in a three-column grid without dividers, and keeps their quantities in
 * step with cart changes made elsewhere. afterSetup sets up the drawer toolbar, creates and
 * attaches the presenter, starts the first load, and registers a local receiver for
 * "updateProductQuantity" broadcasts. onDestroyView unregisters that receiver before the base
 * teardown. Each received "product" parcelable is passed to the adapter to update that product's
 * quantity.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Product;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.adapters.ProductsListAdapter;
import com.melmevik.centralsupercenter.views.listeners.RecyclerViewListener;
import app.presenter.BasePresenter;
import app.presenter.OnSaleProductPresenter;
import app.view.CartView;

import java.util.List;

public class OnSaleFragment extends BaseRecyclerViewFragment implements CartView, RecyclerViewListener {

    private OnSaleProductPresenter presenter;
    private ProductsListAdapter adapter;

    /**
     * Broadcasts without a product extra are skipped. The blank variant strings do not matter,
     * because updateProduct uses only the product.
     */
    private BroadcastReceiver productUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                Product product = intent.getParcelableExtra("product");
                if (product != null) {
                    updateProduct(product, "", "", "", "", "");
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Built once with this fragment as listener; showItems and updateProduct both work on this
     * instance.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            adapter = new ProductsListAdapter(this);
        }
        return adapter;
    }

    /**
     * A cart view callback that only toggles the given view's enabled state.
     */
    @Override
    public void setViewEnabled(View view, boolean enable) {
        view.setEnabled(enable);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getAppContext(), 3);
    }

    @Override
    public boolean hasDivider() {
        return false;
    }

    /**
     * Refresh reloads with false, while the first load in afterSetup passes true.
     */
    @Override
    public void onRefresh() {
        presenter.loadOnSaleProducts(false);
    }

    /**
     * Removes the receiver registered in afterSetup before the view is torn down, so no quantity
     * update reaches the list afterwards.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(productUpdateReceiver);
        super.onDestroyView();
    }

    @Override
    public void afterSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        tvTitle.setText(R.string.nav_on_sale);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openDrawer();
            }
        });
        // The presenter is attached before the load so results have a view to arrive at.
        presenter = new OnSaleProductPresenter();
        presenter.attachView(this);
        presenter.loadOnSaleProducts(true);
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(productUpdateReceiver, new IntentFilter("updateProductQuantity"));
    }

    /**
     * The variant and quantity arguments are ignored; the adapter receives only the product.
     */
    public void updateProduct(Product product, String varientName, String varientUnitType, String varientPrice, String quantity, String varientId) {
        adapter.updateQuantity(product);
    }

    @Override
    public void showItems(List<?> items) {
        // Each delivery is passed to the adapter as page 1.
        adapter.addProducts((List<Product>) items, 1);
    }

    @Override
    public void loadNextPage() {

    }
}
