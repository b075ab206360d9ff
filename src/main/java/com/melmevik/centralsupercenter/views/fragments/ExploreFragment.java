/*
 * Shows the explore screen: a horizontal row of featured subcategories and two horizontal product
 * rows (most viewed and recently viewed), filled by a HomePresenter that calls back through the
 * ExplorerView methods. initViews sets up the toolbar, pull-to-refresh, layout managers and
 * adapters before it creates the presenter and asks it to load, so the adapters exist by the time
 * showFeatured, showMostViewed or showRecent arrive. A local "updateProductQuantity" broadcast,
 * registered in initViews and unregistered in onDestroyView, pushes quantity changes into both
 * product adapters. The search label opens a search screen, and the upload button starts image
 * picking, whose resulting file is shown in ImagePreviewFragment.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Product;
import com.melmevik.centralsupercenter.models.pojos.SubCategory;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.adapters.ProductsListAdapter;
import com.melmevik.centralsupercenter.views.adapters.SubCategoriesListAdapter;
import app.view.ExplorerView;
import com.melmevik.centralsupercenter.views.listeners.RecyclerViewListener;
import app.presenter.BasePresenter;
import app.presenter.HomePresenter;
import app.ui.StoragePaths;

import java.io.File;
import java.util.List;

public class ExploreFragment extends ImagePickerFragment implements RecyclerViewListener, ExplorerView {

    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tvFeatured)
    TextView tvFeatured;
    @BindView(R.id.tvMostViewed)
    TextView tvMostViewed;
    @BindView(R.id.tvRecentlyViewed)
    TextView tvRecentViewed;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.rvFeatured)
    RecyclerView rvFeatured;
    @BindView(R.id.rvMostViewed)
    RecyclerView rvMostViewed;
    @BindView(R.id.rvRecentlyViewed)
    RecyclerView rvRecentlyViewed;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Adapter for the featured row; it holds subcategories rather than products.
     */
    private SubCategoriesListAdapter subCategoriesAdapter;
    /**
     * Both product adapters get this fragment as their RecyclerViewListener.
     */
    private ProductsListAdapter mostViewedAdapter;
    private ProductsListAdapter recentlyViewedAdapter;
    /**
     * Created in initViews, so getPresenter returns null before that runs.
     */
    private HomePresenter presenter;

    /**
     * Page number handed to addProducts for both product rows; nothing here changes it, so it
     * stays 1.
     */
    private int page = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_explore;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void handleImageFailure() {
        // A failed pick is reported with the retrofit_failure string through the base class's
        // showMessage.
        showMessage(R.string.retrofit_failure, null, true);
    }

    @Override
    public void handleImage(File file) {
        // A null file means nothing usable came back, so no preview is pushed.
        if (file != null) {
            // Adds the preview on top in the shared container with slide animations, so this
            // screen stays underneath it on the back stack.
            CommonUtils.addFragment(getFragmentManager(), R.animator.slide_right_in, 0, 0, R.animator.slide_right_out, ImagePreviewFragment.newInstance(file.getAbsolutePath()), null, R.id.flFragmentContainer);
        }
    }

    @OnClick({R.id.tvSearch, R.id.fabUploadPhoto})
    public void onClick(View view) {
        // Both bound views share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.tvSearch:
                CommonUtils.addFragment(getFragmentManager(), R.animator.slide_right_in, 0, 0, R.animator.slide_right_out, new SearchProductsFragment(), null, R.id.flFragmentContainer);
                break;
            case R.id.fabUploadPhoto:
                // Opens the image options with postImagesDir passed as the storage directory.
                showImageOptions(StoragePaths.postImagesDir);
                break;
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Returns null because each of the three rows carries its own adapter instead of one
        // shared list.
        return null;
    }

    @Override
    public void loadNextPage() {
    }

    /**
     * Undoes the registration made in initViews, so broadcasts stop reaching adapters that belong
     * to the destroyed view.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(productUpdateReceiver);
        super.onDestroyView();
    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.explore);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        // The navigation icon opens HomeActivity's drawer; the cast assumes this fragment is
        // hosted by HomeActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).openDrawer();
            }
        });
        // The same accent colour fills all four slots, so the spinner does not change colour as it
        // cycles.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh calls loadExplorer(false), while the first load in initViews passes
                // true.
                loadProducts();
            }
        });
        // All three rows scroll horizontally, in normal left-to-right order.
        rvFeatured.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.HORIZONTAL, false));
        rvMostViewed.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.HORIZONTAL, false));
        rvRecentlyViewed.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.HORIZONTAL, false));
        subCategoriesAdapter = new SubCategoriesListAdapter(getAppContext());
        rvFeatured.setAdapter(subCategoriesAdapter);
        mostViewedAdapter = new ProductsListAdapter(this);
        recentlyViewedAdapter = new ProductsListAdapter(this);
        rvMostViewed.setAdapter(mostViewedAdapter);
        rvRecentlyViewed.setAdapter(recentlyViewedAdapter);
        // The presenter is attached only after the adapters are set, because its callbacks write
        // straight into them.
        presenter = new HomePresenter();
        presenter.attachView(this);
        presenter.loadExplorer(true);
        // This registration is paired with the unregister in onDestroyView.
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(productUpdateReceiver, new IntentFilter("updateProductQuantity"));
    }

    // Keeps the product lists in sync when a product's quantity changes elsewhere
    private BroadcastReceiver productUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no "product" extra are ignored.
            if (context != null && intent != null) {
                Product product = intent.getParcelableExtra("product");
                if (product != null) {
                    // Only the Product matters; the five string arguments are passed empty and
                    // updateProduct never reads them.
                    updateProduct(product, "", "", "", "", "");
                }
            }
        }
    };

    /**
     * Applies the quantity change to both product rows; the featured subcategory row is left
     * untouched.
     */
    public void updateProduct(Product product, String productId, String categoryId, String image, String oldQuantity, String newQuantity) {
        mostViewedAdapter.updateQuantity(product);
        recentlyViewedAdapter.updateQuantity(product);
    }


    /**
     * The non-initial load, used by pull-to-refresh.
     */
    private void loadProducts() {
        presenter.loadExplorer(false);
    }

    @Override
    public int getRecentCount() {
        return recentlyViewedAdapter.getItemCount();
    }

    @Override
    public void setRecentVisibility(int visibility) {
        // Only the section header is toggled; rvRecentlyViewed keeps its own visibility.
        tvRecentViewed.setVisibility(visibility);
    }

    @Override
    public void hideNoData() {
        // tvNoData is nulled when the view is unbound, so a presenter callback that arrives after
        // that does nothing.
        if (tvNoData != null) {
            tvNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public int getFeaturedCount() {
        return subCategoriesAdapter.getItemCount();
    }

    @Override
    public void setMostViewedVisibility(int visibility) {
        tvMostViewed.setVisibility(visibility);
    }

    @Override
    public void showMostViewed(List<Product> products) {
        // Always passes page 1, because page never changes.
        mostViewedAdapter.addProducts(products, page);
    }

    @Override
    public void setViewEnabled(View view, boolean enabled) {
        // Enables or disables whatever view the presenter hands over.
        view.setEnabled(enabled);
    }

    @Override
    public void showRefreshing() {
        if (swipeRefreshLayout != null) {
            // The change is posted to run after the layout's pending work, and the inner null
            // check covers the view being unbound before the runnable runs.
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

    @Override
    public void hideRefreshing() {
        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread; after 50 ms the spinner is stopped only if it is still spinning, so repeated
        // calls are harmless.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 50);
    }

    @Override
    public int getMostViewedCount() {
        return mostViewedAdapter.getItemCount();
    }

    @Override
    public void showNoData(int messageResId, String message) {
        // message wins when it is non-null. Otherwise messageResId must be a valid string
        // resource id, or getString throws.
        if (tvNoData != null) {
            tvNoData.setVisibility(View.VISIBLE);
            if (message != null) {
                tvNoData.setText(message);
            } else {
                tvNoData.setText(getString(messageResId));
            }
        }
    }

    @Override
    public void showRecent(List<Product> products) {
        recentlyViewedAdapter.addProducts(products, page);
    }

    @Override
    public void setContentVisibility(int visibility) {
        // Content visibility toggles only the search label; the rows and headers are handled by
        // their own setters.
        tvSearch.setVisibility(visibility);
    }

    @Override
    public void showFeatured(List<SubCategory> subCategories) {
        // The featured row takes the whole list in one call, while the product rows go through
        // addProducts with a page.
        subCategoriesAdapter.setSubCategories(subCategories);
    }

    @Override
    public void setFeaturedVisibility(int visibility) {
        tvFeatured.setVisibility(visibility);
    }

    @Override
    public void showItems(List<?> items) {
    }
}
