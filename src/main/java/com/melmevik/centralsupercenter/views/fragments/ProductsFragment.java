/*
 * Shows one sub-category's products in a three-column grid, set up from the arguments built by
 * newInstance: title, sub-category id, and whether it was opened from home. When opened from home
 * it shows the menu icon, which opens the drawer. Otherwise it locks the drawer and unlocks it in
 * onDestroyView. afterSetup registers a receiver for "updateProductQuantity" broadcasts and
 * onDestroyView unregisters it; each received product's quantity is pushed into the adapter.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import app.presenter.ProductListPresenter;
import app.view.CartView;

import java.util.List;

public class ProductsFragment extends BaseRecyclerViewFragment implements CartView, RecyclerViewListener {

    /**
     * The sub-category id is unboxed by putInt, so null is not accepted. The isFromHome flag
     * decides how the drawer is handled in afterSetup.
     */
    static public ProductsFragment newInstance(String title, Integer subCategoryId, boolean isFromHome) {
        ProductsFragment fragment = new ProductsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putInt("SubCategoryId", subCategoryId);
        bundle.putBoolean("isFromHome", isFromHome);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ProductListPresenter presenter;
    /**
     * Set from the arguments in afterSetup and checked again in onDestroyView, so the drawer is
     * unlocked only when this fragment locked it.
     */
    private boolean fromHome;
    /**
     * Stays null when there are no arguments; in that case nothing is loaded and refresh does
     * nothing.
     */
    private Integer subCategoryId;
    private ProductsListAdapter adapter;

    /**
     * Broadcasts without a product extra are ignored; only the product reaches updateProduct.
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
     * Built once with this fragment as listener, and shared by showItems and updateProduct.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            adapter = new ProductsListAdapter(this);
        }
        return adapter;
    }

    /**
     * A cart view callback that only toggles the view's enabled state.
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

    @Override
    public void onRefresh() {
        if (subCategoryId != null) {
            presenter.loadProducts(subCategoryId, false);
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(productUpdateReceiver);
        if (!fromHome) {
            ((HomeActivity) getActivity()).unlockDrawer();
        }
        super.onDestroyView();
    }

    @Override
    public void afterSetup() {
        presenter = new ProductListPresenter();
        presenter.attachView(this);
        // Without arguments the presenter is still attached, but the title, id and first load are
        // all skipped.
        if (getArguments() != null) {
            fromHome = getArguments().getBoolean("isFromHome", false);
            if (fromHome) {
                toolbar.setNavigationIcon(R.drawable.ic_menu);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) getActivity()).openDrawer();
                    }
                });
            } else {
                ((HomeActivity) getActivity()).lockDrawer();
            }
            tvTitle.setText(getArguments().getString("Title", ""));
            // Read as an int, so a bundle without this key yields 0.
            subCategoryId = getArguments().getInt("SubCategoryId");
            presenter.loadProducts(subCategoryId, true);
        }
        // Registered whether or not arguments were present, matching the unconditional unregister
        // in onDestroyView.
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(productUpdateReceiver, new IntentFilter("updateProductQuantity"));
    }

    /**
     * Variant and quantity arguments are ignored; the adapter receives only the product.
     */
    public void updateProduct(Product product, String varientName, String varientUnitType, String varientPrice, String quantity, String varientId) {
        adapter.updateQuantity(product);
    }

    /**
     * Results are always handed to the adapter as page 1.
     */
    @Override
    public void showItems(List<?> items) {
        adapter.addProducts((List<Product>) items, 1);
    }

    @Override
    public void loadNextPage() {

    }
}
