/*
 * Product search screen that shows results in a three-column grid. afterSetup wires toolbar back
 * navigation, which hides the keyboard and pops the back stack at once, locks the drawer, creates
 * the presenter and hooks the search field to it. Submitting a query runs a search, and emptying
 * the field sends an empty search. The presenter fills the grid through clearResults and
 * showItems. Quantity broadcasts update the adapter, and onDestroyView unregisters the receiver
 * and unlocks the drawer.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Product;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.adapters.ProductsListAdapter;

import app.presenter.BasePresenter;
import app.presenter.SearchPresenter;

import java.util.List;

import com.melmevik.centralsupercenter.views.listeners.RecyclerViewListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SearchProductsFragment extends BaseRecyclerViewFragment implements RecyclerViewListener, app.view.SearchView {

  private SearchPresenter presenter;

  @BindView(R.id.searchView)
  SearchView searchView;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.tvNoData)
  TextView tvNoData;

  private ProductsListAdapter productsAdapter;

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_search;
  }

  @Override
  public BasePresenter getPresenter() {
    return presenter;
  }

  @Override
  public void setViewEnabled(View v, boolean isEnabled) {
    // Simply toggles the view, unlike the product screen, which uses this to restore its cart
    // controls.
    v.setEnabled(isEnabled);
  }

  @Override
  public RecyclerView.LayoutManager getLayoutManager() {
    // Results are laid out three to a row.
    return new GridLayoutManager(getActivity(), 3);
  }

  @Override
  public boolean hasDivider() {
    return false;
  }

  /**
   * Clears the shown results; showItems only appends, so old results stay until this runs.
   */
  @Override
  public void clearResults() {
    productsAdapter.clearProducts();
  }

  /**
   * Pull-to-refresh does nothing; a new search needs a submit.
   */
  @Override
  public void onRefresh() {}

  @Override
  public void showItems(List<?> products) {
    // Appends to the existing results, passing 1 as the page argument.
    productsAdapter.addProducts((List) products, 1);
  }

  @Override
  public RecyclerView.Adapter getAdapter() {
    // Created on first request so that the grid and the broadcast path share one adapter.
    if (productsAdapter == null) {
      productsAdapter = new ProductsListAdapter(this);
    }
    return productsAdapter;
  }

  @Override
  public void onDestroyView() {
    // Undoes the registration and drawer lock made in afterSetup.
    LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(productReceiver);
    ((HomeActivity) getActivity()).unlockDrawer();
    super.onDestroyView();
  }

  @Override
  public void afterSetup() {

    tvTitle.setText(R.string.search);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CommonUtils.hideKeyboard(getActivity());
        // Pops at once, so the screen is gone before the click returns.
        getFragmentManager().popBackStackImmediate();
      }
    });

    ((HomeActivity) getActivity()).lockDrawer();

    presenter = new SearchPresenter();
    presenter.attachView(this);

    searchView.requestFocus();
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        presenter.search(query);
        // Returning false leaves SearchView to run its default submit handling after the presenter
        // call.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Clearing the field cancels the search in flight and shows the prompt again.
        if (newText.isEmpty()) {
          presenter.search(newText);
        }
        return false;
      }
    });

    // Opens the keyboard after the field has taken focus, so typing can start immediately.
    CommonUtils.showKeyboard(getActivity());

    LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(productReceiver, new IntentFilter("updateProductQuantity"));
  }

  public void onProductUpdated(Product product, String image, String name, String description, String price, String discountedPrice) {
    // Every broadcast product goes to the adapter, which updates the matching result.
    productsAdapter.updateQuantity(product);
  }

  /**
   * Ignores broadcasts that come without a context, an intent or a product extra.
   */
  private BroadcastReceiver productReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (context != null && intent != null) {
        Product product = intent.getParcelableExtra("product");
        if (product != null) {
          onProductUpdated(product, "", "", "", "", "");
        }
      }
    }
  };
}
