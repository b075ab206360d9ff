/*
 * Shows the products of one saved list in a three-column grid, loaded by a WishlistPresenter that
 * delivers them through showItems. afterSetup locks the drawer, creates the presenter, reads
 * listId and listName from the arguments and starts the first load. It then registers two local
 * broadcasts: "updateProductQuantity" updates one product's quantity in the grid, and
 * "updateMyList" reloads the whole list. onDestroyView unregisters both and unlocks the drawer
 * again, and two buttons leave the list for HomeActivity's on-sale or explore screen.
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

import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Product;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.adapters.ProductsListAdapter;
import app.view.CartView;
import com.melmevik.centralsupercenter.views.listeners.RecyclerViewListener;
import app.presenter.BasePresenter;
import app.presenter.WishlistPresenter;

import java.util.List;

public class ListProductsFragment extends BaseRecyclerViewFragment implements CartView, RecyclerViewListener {

    private ProductsListAdapter productsAdapter;
    private WishlistPresenter presenter;
    /**
     * Null until afterSetup reads the arguments; onRefresh skips loading while it is null.
     */
    private Integer listId;

    public static ListProductsFragment newInstance(Integer listId, String listName) {
        ListProductsFragment fragment = new ListProductsFragment();
        Bundle bundle = new Bundle();
        // putInt unboxes listId, so passing a null listId throws here.
        bundle.putInt("listId", listId);
        bundle.putString("listName", listName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Created on the first call and reused after that, so every later caller gets the same
        // adapter that updateProduct and showItems use.
        if (productsAdapter == null) {
            productsAdapter = new ProductsListAdapter(this);
        }
        return productsAdapter;
    }

    @Override
    public void loadNextPage() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_list_products;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A three-column grid with no dividers, as hasDivider below reports.
        return new GridLayoutManager(getAppContext(), 3);
    }

    @Override
    public boolean hasDivider() {
        return false;
    }

    @Override
    public void onRefresh() {
        if (listId != null) {
            // A refresh passes false, while the first load and the broadcast reload pass true.
            presenter.loadProducts(listId, false);
        }
    }

    @OnClick({R.id.btSeeSaleProducts, R.id.fabAddProducts})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btSeeSaleProducts:
                // Pops this screen synchronously before switching, so going back does not return
                // to it; the menu index is set before showFragment is called.
                getFragmentManager().popBackStackImmediate();
                ((HomeActivity) getActivity()).selectedMenuIndex = 3;
                ((HomeActivity) getActivity()).showFragment(new OnSaleFragment(), "OnSale");
                break;
            case R.id.fabAddProducts:
                getFragmentManager().popBackStackImmediate();
                ((HomeActivity) getActivity()).selectedMenuIndex = 2;
                ((HomeActivity) getActivity()).showFragment(new ExploreFragment(), "Explore");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(productUpdateReceiver);
        LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(listUpdateReceiver);
        ((HomeActivity) getActivity()).unlockDrawer();
        super.onDestroyView();
    }

    @Override
    public void afterSetup() {
        ((HomeActivity) getActivity()).lockDrawer();
        presenter = new WishlistPresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            tvTitle.setText(getArguments().getString("listName"));
            // The int is boxed into listId, which is non-null from here on.
            listId = getArguments().getInt("listId");
            presenter.loadProducts(listId, true);
        }
        // The receivers are registered after the presenter exists, because listUpdateReceiver
        // calls it.
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(productUpdateReceiver, new IntentFilter("updateProductQuantity"));
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(listUpdateReceiver, new IntentFilter("updateMyList"));
    }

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

    // Reloads the list when it was changed elsewhere
    private BroadcastReceiver listUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                // Reloads only while the fragment is attached, with the same true flag as the
                // first load.
                if (!isNotAttached()) {
                    presenter.loadProducts(listId, true);
                }
            }
        }
    };

    public void updateProduct(Product product, String productId, String categoryId, String image, String oldQuantity, String newQuantity) {
        // Only the Product is read; the string arguments are ignored.
        productsAdapter.updateQuantity(product);
    }

    @Override
    public void showItems(List<?> items) {
        // Items are cast to Products without a check, and page 1 is always passed.
        productsAdapter.addProducts((List<Product>) items, 1);
    }
}
