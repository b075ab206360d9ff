/*
 * Shows one product: an image pager, name, HTML description, price with an optional struck-through
 * original, a stock-dependent add-to-cart control and a horizontal list of related products.
 * afterSetup creates the presenter, shows the product passed in the arguments at once with just
 * its single image, and then asks the presenter for the full detail, which comes back through
 * showProduct and showItems. A cart change hides the controls behind a spinner, sets
 * awaitingCartUpdate and calls presenter.updateQuantity with the control view. setViewEnabled
 * restores the controls, and the local "updateProductQuantity" broadcast carries the new quantity.
 * The list dialog is built on the list icon click, and the presenter's list callbacks write into
 * it.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.MyList;
import com.melmevik.centralsupercenter.models.pojos.Product;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.adapters.ImagePagerAdapter;
import com.melmevik.centralsupercenter.views.adapters.ProductsListAdapter;
import com.melmevik.centralsupercenter.views.dialogfragments.SelectionListDialogFragment;
import com.melmevik.centralsupercenter.views.utils.viewpagerindicator.CirclePageIndicator;

import app.presenter.BasePresenter;
import app.presenter.ProductDetailPresenter;
import app.ui.ScreenSizeHelper;

import java.util.ArrayList;
import java.util.List;

import app.view.ProductDetailView;

import com.melmevik.centralsupercenter.views.listeners.RecyclerViewListener;
import com.melmevik.centralsupercenter.views.listeners.SelectionListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ProductDetailFragment extends BaseRecyclerViewFragment
    implements ProductDetailView, RecyclerViewListener, SelectionListener {

  /**
   * Created in afterSetup and null before it; onRefresh and the click handlers depend on it.
   */
  private ProductDetailPresenter presenter;

  /**
   * Replaced by a new dialog on each list icon click; the dialog callbacks below use it without a
   * null check, so they must come only after that click.
   */
  private SelectionListDialogFragment selectionDialog;

  /**
   * Starts as the product from the arguments, then is replaced by showProduct and by broadcasts
   * that arrive while a change from this screen is pending.
   */
  private Product product;

  @BindView(R.id.viewPager)
  ViewPager viewPager;
  @BindView(R.id.circlePagerIndicator)
  CirclePageIndicator circlePageIndicator;
  @BindView(R.id.tvProductName)
  TextView tvProductName;
  @BindView(R.id.tvProductDescription)
  TextView tvProductDescription;
  @BindView(R.id.tvDiscountedPrice)
  TextView tvDiscountedPrice;
  @BindView(R.id.tvActualPrice)
  TextView tvActualPrice;
  @BindView(R.id.tvRelatedProducts)
  TextView tvRelatedProducts;
  @BindView(R.id.tvQuantity)
  TextView tvQuantity;
  @BindView(R.id.tvNoData)
  TextView tvNoData;
  @BindView(R.id.tvAddToCart)
  TextView tvAddToCart;
  @BindView(R.id.flAddToCart)
  FrameLayout flAddToCart;
  @BindView(R.id.llCount)
  LinearLayout llCount;
  @BindView(R.id.pbAddToCart)
  ProgressBar pbAddToCart;
  @BindView(R.id.ivAddProductToList)
  ImageView ivAddProductsToList;
  @BindView(R.id.tvPlus)
  TextView tvPlus;
  @BindView(R.id.tvMinus)
  TextView tvMinus;

  /**
   * Created lazily by getAdapter; showItems and the broadcast path both use it.
   */
  private ProductsListAdapter productsAdapter;

  // True while a cart change started from this screen is pending.
  private boolean awaitingCartUpdate;

  /**
   * Stores the product under the "product" key that afterSetup reads back.
   */
  public static ProductDetailFragment newInstance(Product product) {
    ProductDetailFragment fragment = new ProductDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("product", product);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_product_details;
  }

  @Override
  public BasePresenter getPresenter() {
    return presenter;
  }

  @Override
  public void setViewEnabled(View v, boolean isEnabled) {
    // Any reply to a change from this product's own controls takes the spinner away and brings the
    // controls back; a successful one then updates them through the broadcast.
    if (isEnabled && (v == llCount || v == tvAddToCart)) {
      pbAddToCart.setVisibility(View.GONE);
      // Redraws from this.product, so it shows the new quantity only if the broadcast has already
      // replaced the product, otherwise the old one.
      updateCartState(product);
    }
  }

  @OnClick({
      R.id.tvPlus,
      R.id.tvMinus,
      R.id.ivMenuShare,
      R.id.ivAddProductToList,
      R.id.tvAddToCart,
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tvPlus:
        // The plus control asks for one more only while below stock; for example, with stock 5 and
        // 5 added it shows the out-of-stock message instead of sending a request.
        if (product.getQuantity_added() < product.getStock()) {
          awaitingCartUpdate = true;
          tvAddToCart.setVisibility(View.GONE);
          llCount.setVisibility(View.GONE);
          pbAddToCart.setVisibility(View.VISIBLE);
          // llCount is passed as the control so that setViewEnabled recognises the reply and
          // removes the spinner.
          presenter.updateQuantity(false, product.getProduct_id(), product.getQuantity_added() + 1, llCount);
        } else {
          showMessage(0, getString(R.string.no_more_item_in_stock), false);
        }
        break;
      // No lower bound is checked here, but the counter row is visible only while the quantity is
      // above zero (see updateCartState), so the lowest request from this control is 0.
      case R.id.tvMinus:
        tvAddToCart.setVisibility(View.GONE);
        llCount.setVisibility(View.GONE);
        pbAddToCart.setVisibility(View.VISIBLE);
        awaitingCartUpdate = true;
        presenter.updateQuantity(false, product.getProduct_id(), product.getQuantity_added() - 1, llCount);
        break;
      case R.id.ivAddProductToList:
        // Each click builds a fresh dialog with this fragment as its listener, replacing any
        // earlier one in the field.
        selectionDialog = SelectionListDialogFragment.newInstance(this);
        selectionDialog.show(getFragmentManager(), getString(R.string.dialog));
        break;
      case R.id.tvAddToCart:
        tvAddToCart.setVisibility(View.GONE);
        llCount.setVisibility(View.GONE);
        pbAddToCart.setVisibility(View.VISIBLE);
        awaitingCartUpdate = true;
        // Adding always asks for quantity 1; the button is made unclickable in showProduct when
        // stock is 0.
        presenter.updateQuantity(false, product.getProduct_id(), 1, tvAddToCart);
        break;
      default:
        break;
    }
  }

  @Override
  public RecyclerView.LayoutManager getLayoutManager() {
    // Related products scroll horizontally in one row.
    return new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
  }

  @Override
  public boolean hasDivider() {
    return false;
  }

  /**
   * Related products are not paged, so reaching the end loads nothing.
   */
  @Override
  public void loadNextPage() {}

  @Override
  public void onRefresh() {
    presenter.loadProductDetail(product.getProduct_id(), true);
  }

  @Override
  public void onPresenterAction(Boolean showLoading, Integer productId, Integer quantity, View view) {
    // The flag is cleared on every presenter action before the base class handles it, so later
    // broadcasts go to the related list rather than the shown product.
    awaitingCartUpdate = false;
    super.onPresenterAction(showLoading, productId, quantity, view);
  }

  @Override
  public void fetchLists(boolean isFirstLoad) {
    presenter.loadMyLists(isFirstLoad);
  }

  @Override
  public void showMyLists(List<MyList> myLists) {
    selectionDialog.updateLists(myLists);
  }

  @Override
  public int getSelectionListCount() {
    return selectionDialog.getListCount();
  }

  /**
   * The chosen list ids go to the presenter together with this product's id.
   */
  @Override
  public void onListsSelected(List<Integer> listIds) {
    presenter.updateMyListMembership(listIds, product.getProduct_id());
  }

  @Override
  public void setInMyList(boolean isInMyList) {
    ivAddProductsToList.setImageResource(isInMyList ? R.drawable.ic_favorited : R.drawable.ic_favorite);
  }

  /**
   * Progress and message callbacks from the presenter drive the list dialog, not this screen's own
   * views.
   */
  @Override
  public void showProgress() {
    selectionDialog.startRefreshing();
  }

  @Override
  public void hideProgress() {
    selectionDialog.stopRefreshing();
  }

  @Override
  public void showAddToListDialog() {
    selectionDialog.hideEmptyView();
  }

  /**
   * This two-argument form fills the dialog's empty view, unlike the three-argument call that
   * onClick uses for the stock message.
   */
  @Override
  public void showMessage(int messageResId, String message) {
    selectionDialog.showEmptyView(messageResId, message);
  }

  @Override
  public void showProduct(Product product) {

    this.product = product;

    // A new pager adapter is built for each shown product, so the indicator is rebound to follow
    // the new page count.
    viewPager.setAdapter(new ImagePagerAdapter(getAppContext(), this.product.getImages()));
    circlePageIndicator.setViewPager(viewPager);
    tvTitle.setText(this.product.getName());
    tvProductName.setText(this.product.getName());
    // API 24 and above use the compact HTML mode; older devices fall back to the single-argument
    // fromHtml.
    if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
      tvProductDescription.setText(Html.fromHtml(this.product.getDescription(), Html.FROM_HTML_MODE_COMPACT));
    } else {
      tvProductDescription.setText(Html.fromHtml(product.getDescription()));
    }
    // With a discount, the discounted price shows in green and the original appears beside it,
    // struck through by the paint flag set in afterSetup; without one, only the normal price
    // shows.
    if (product.getDiscounted_percentage() > 0) {
      tvDiscountedPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorgreen));
      tvDiscountedPrice.setText(product.getDiscounted_price());
      tvActualPrice.setVisibility(View.VISIBLE);
      tvActualPrice.setText(product.getPrice());
    } else {
      tvActualPrice.setVisibility(View.GONE);
      tvDiscountedPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
      tvDiscountedPrice.setText(product.getPrice());
    }

    // At stock 0 the button turns into a red out-of-stock label that ignores clicks.
    if (this.product.getStock() == 0) {
      tvAddToCart.setText(R.string.out_of_stock);
      tvAddToCart.setBackgroundResource(R.color.cart_red);
      tvAddToCart.setClickable(false);
    } else {
      tvAddToCart.setText(R.string.text_add_to_cart);
      tvAddToCart.setBackgroundResource(R.color.colorAccent);
      tvAddToCart.setClickable(true);
    }
    updateCartState(this.product);
  }

  /**
   * Picks the cart control from the quantity, for example quantity 3 shows the counter with "3",
   * and 0 shows the add button; it never touches the spinner.
   */
  private void updateCartState(Product product) {
    if (product.getQuantity_added() > 0) {
      tvAddToCart.setVisibility(View.GONE);
      llCount.setVisibility(View.VISIBLE);
      tvQuantity.setText(String.valueOf(product.getQuantity_added()));
    } else {
      tvAddToCart.setVisibility(View.VISIBLE);
      llCount.setVisibility(View.GONE);
    }
  }

  @Override
  public RecyclerView.Adapter getAdapter() {
    // Built on first request so that getAdapter, showItems and the broadcast path share one
    // instance.
    if (productsAdapter == null) {
      productsAdapter = new ProductsListAdapter(this);
    }
    return productsAdapter;
  }

  @Override
  public void showItems(List<?> products) {
    tvRelatedProducts.setText(R.string.related_products);
    // Appends the related products to the adapter, passing 1 as the page argument.
    productsAdapter.addProducts((List) products, 1);
  }

  @Override
  public void onDestroyView() {
    // Undoes the receiver registration and drawer lock made in afterSetup.
    LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(productReceiver);
    ((HomeActivity) getActivity()).unlockDrawer();
    super.onDestroyView();
  }

  @Override
  public void afterSetup() {
    // Runs after the views are bound; it sets up the toolbar, layout and presenter, and then shows
    // the product from the arguments.
    toolbar.setNavigationIcon(R.drawable.ic_backicon);
    ivMenuNotification.setVisibility(View.GONE);
    ivMenuShare.setVisibility(View.VISIBLE);

    ((HomeActivity) getActivity()).lockDrawer();

    // The strike-through flag is set once here, so the original price is always drawn crossed out
    // whenever it is shown.
    tvActualPrice.setPaintFlags(tvActualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    // The cart control gets a third of the screen width minus an offset; for example, (1080 − 60)
    // / 3 = 340 px.
    ViewGroup.LayoutParams layoutParams = flAddToCart.getLayoutParams();
    layoutParams.width = (int) ((new ScreenSizeHelper(getAppContext()).getScreenWidth()
        - getResources().getDimension(R.dimen.products_list_offset)) / 3.0F);

    presenter = new ProductDetailPresenter();
    presenter.attachView(this);

    // The parcelled product carries one image, which is wrapped in a list so the pager has
    // something to show before the full detail arrives.
    if (getArguments() != null && (product = getArguments().getParcelable("product")) != null) {
      List<String> images = new ArrayList<>();
      images.add(product.getImage());
      product.setImages(images);
      showProduct(product);
      presenter.loadProductDetail(product.getProduct_id(), true);
    }

    // The receiver is registered only after the product is set, so onProductUpdated never runs
    // against a null product.
    LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(productReceiver, new IntentFilter("updateProductQuantity"));
  }

  /**
   * Only the product argument is read; the string arguments are ignored here.
   */
  public void onProductUpdated(Product product, String image, String name, String description, String price, String discountedPrice) {
    // A pending change from this screen updates the shown product, anything else the related list.
    if (awaitingCartUpdate) {
      this.product = product;
      updateCartState(product);
    } else {
      productsAdapter.updateQuantity(product);
    }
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
