/*
 * Shows the cart's products as a list during checkout, with subtotal, VAT and total below it and a
 * confirm button. afterSetup creates a cart presenter, loads the cart and registers for local
 * updateProductQuantity broadcasts. The presenter fills the list through showItems and the totals
 * through setTotals. When a broadcast carries a changed product, the adapter updates that row and
 * the presenter recomputes the summary from the adapter's products. Confirming moves the parent
 * checkout pager to page 1, and getCartJson exposes the chosen products as JSON.
 */
package com.melmevik.centralsupercenter.views.fragments;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Product;
import com.melmevik.centralsupercenter.views.adapters.CartProductsListAdapter;

import java.util.List;

import app.presenter.BasePresenter;
import app.presenter.ProductCartPresenter;
import app.view.ProductListView;

public class CheckoutProductsFragment extends BaseRecyclerViewFragment
    implements ProductListView {

  @BindView(R.id.cvConfirmOrder)
  CardView cvConfirmOrder;
  @BindView(R.id.tvTotalAmount)
  TextView tvTotalAmount;
  @BindView(R.id.tvVatAmount)
  TextView tvVatAmount;
  @BindView(R.id.tvSubTotalAmount)
  TextView tvSubTotalAmount;

  private CartProductsListAdapter adapter;
  /**
   * Null until afterSetup runs, so getPresenter returns null before then.
   */
  private ProductCartPresenter presenter;

  @Override
  public RecyclerView.Adapter getAdapter() {
    // Created on first use and reused. getCartJson, onProductUpdated and showItems read the field
    // directly, so getAdapter must have run before them.
    if (adapter == null) {
      adapter = new CartProductsListAdapter(this);
    }
    return adapter;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_checkout_products;
  }

  @Override
  public BasePresenter getPresenter() {
    return presenter;
  }

  @Override
  public void setViewEnabled(View view, boolean enable) {
    view.setEnabled(enable);
  }

  @Override
  public void setTotals(String subTotal, String deliveryCharge, String cartTotal, String vat,
      String totalAmount) {
    tvSubTotalAmount.setText(subTotal);
    tvVatAmount.setText(vat);
    tvTotalAmount.setText(totalAmount);
  }

  @Override
  public void setConfirmOrderVisibility(int viewVisibility) {
    cvConfirmOrder.setVisibility(viewVisibility);
  }

  @Override
  public RecyclerView.LayoutManager getLayoutManager() {
    // Returns a new manager on each call, built on the application context.
    return new LinearLayoutManager(getAppContext());
  }

  @Override
  public boolean hasDivider() {
    return true;
  }

  @Override
  public void onRefresh() {
    // Pull to refresh reloads with false, while the first load in afterSetup passes true.
    presenter.loadCart(false);
  }

  /**
   * Moves the parent checkout pager to the next step.
   */
  @OnClick
  public void onClick() {
    ((CheckoutFragment) getParentFragment()).viewPager.setCurrentItem(1);
  }

  /**
   * Updates the cart list and totals when a product quantity changes.
   */
  private BroadcastReceiver productUpdateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Intents without a product are ignored. Price strings missing from the intent come back as
      // null and are passed on as they are.
      if (context != null && intent != null) {
        Product product = intent.getParcelableExtra("product");
        if (product != null) {
          String cartTotalPrice = intent.getStringExtra("cartTotalPrice");
          String deliveryPrice = intent.getStringExtra("deliveryPrice");
          String subTotalPrice = intent.getStringExtra("subTotalPrice");
          String vat = intent.getStringExtra("vat");
          String totalAmount = intent.getStringExtra("totalAmount");
          // The local values are passed in onProductUpdated's parameter order: subtotal, delivery,
          // cart total, VAT, total.
          onProductUpdated(product, subTotalPrice, deliveryPrice, cartTotalPrice, vat, totalAmount);
        }
      }
    }
  };

  @Override
  public void onDestroyView() {
    // This matches the registration in afterSetup, so no broadcast reaches the fragment after its
    // views are gone.
    LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(productUpdateReceiver);
    super.onDestroyView();
  }

  @Override
  public void afterSetup() {
    // The view is attached before loadCart so the presenter can report back to it, and the
    // receiver is registered after the first load has started.
    presenter = new ProductCartPresenter();
    presenter.attachView(this);
    presenter.loadCart(true);
    LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(productUpdateReceiver, new IntentFilter("updateProductQuantity"));
  }

  /**
   * @return the added products serialized to JSON
   */
  public String getCartJson() {
    // Reads the adapter field directly, so getAdapter must already have created it.
    return new com.google.gson.Gson().toJson(adapter.getAddedProducts());
  }

  public void onProductUpdated(Product product, String subTotalPrice, String deliveryPrice,
      String cartTotalPrice, String vat, String totalAmount) {
    adapter.updateProduct(product);
    // The summary is built from the adapter's product list after the update, together with the
    // price strings from the broadcast.
    presenter.showCartSummary(adapter.getAddedProducts(), subTotalPrice, deliveryPrice,
        cartTotalPrice, vat, totalAmount);
  }

  @Override
  public void showItems(List<?> list) {
    // The list is cast unchecked to products, so elements of another type surface only when they
    // are read.
    adapter.setProducts((List<Product>) list);
  }

}
