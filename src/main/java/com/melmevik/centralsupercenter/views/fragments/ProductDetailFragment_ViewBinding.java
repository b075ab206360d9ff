/*
 * Binds ProductDetailFragment's views into its fields and sends clicks on five views to its single
 * onClick method. The base binding runs first. Each clickable view is then looked up once, cast
 * into its field (except share, which has none), kept in a private field of its own and given a
 * debouncing listener. unbind nulls the fragment fields, detaches each listener through the kept
 * views, and then calls the base class; a second call throws.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.utils.viewpagerindicator.CirclePageIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProductDetailFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  private ProductDetailFragment target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so unbind can still reach
   * them to remove listeners after those fields are nulled, including share, which has no fragment
   * field.
   */
  private View addToCartClickView;
  private View minusClickView;
  private View plusClickView;
  private View addToListClickView;
  private View shareClickView;

  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target,
      View source) {
    super(target, source);
    this.target = target;

    //noinspection ResourceType
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    //noinspection ResourceType
    target.tvProductDescription = Utils.findRequiredViewAsType(source, R.id.tvProductDescription, "field 'tvProductDescription'", TextView.class);
    //noinspection ResourceType
    target.tvDiscountedPrice = Utils.findRequiredViewAsType(source, R.id.tvDiscountedPrice, "field 'tvDiscountedPrice'", TextView.class);
    //noinspection ResourceType
    target.tvActualPrice = Utils.findRequiredViewAsType(source, R.id.tvActualPrice, "field 'tvActualPrice'", TextView.class);
    //noinspection ResourceType
    target.tvRelatedProducts = Utils.findRequiredViewAsType(source, R.id.tvRelatedProducts, "field 'tvRelatedProducts'", TextView.class);
    // A scratch variable reused for each clickable lookup.
    View view;
    //noinspection ResourceType
    view = Utils.findRequiredView(source, R.id.tvAddToCart, "field 'tvAddToCart' and method 'onClick'");
    //noinspection ResourceType
    target.tvAddToCart = Utils.castView(view, R.id.tvAddToCart, "field 'tvAddToCart'", TextView.class);
    addToCartClickView = view;
    // Butterknife's debouncing listener ignores clicks that arrive before the main thread has run
    // its re-enable step, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler forwards to the same onClick, which tells the views apart by id.
        target.onClick(v);
      }
    });
    //noinspection ResourceType
    view = Utils.findRequiredView(source, R.id.tvMinus, "field 'tvMinus' and method 'onClick'");
    //noinspection ResourceType
    target.tvMinus = Utils.castView(view, R.id.tvMinus, "field 'tvMinus'", TextView.class);
    minusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    //noinspection ResourceType
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
    //noinspection ResourceType
    view = Utils.findRequiredView(source, R.id.tvPlus, "field 'tvPlus' and method 'onClick'");
    //noinspection ResourceType
    target.tvPlus = Utils.castView(view, R.id.tvPlus, "field 'tvPlus'", TextView.class);
    plusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    //noinspection ResourceType
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    //noinspection ResourceType
    target.flAddToCart = Utils.findRequiredViewAsType(source, R.id.flAddToCart, "field 'flAddToCart'", FrameLayout.class);
    //noinspection ResourceType
    target.llCount = Utils.findRequiredViewAsType(source, R.id.llCount, "field 'llCount'", LinearLayout.class);
    //noinspection ResourceType
    view = Utils.findRequiredView(source, R.id.ivAddProductToList, "field 'ivAddProductsToList' and method 'onClick'");
    //noinspection ResourceType
    target.ivAddProductsToList = Utils.castView(view, R.id.ivAddProductToList, "field 'ivAddProductsToList'", ImageView.class);
    addToListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    //noinspection ResourceType
    target.pbAddToCart = Utils.findRequiredViewAsType(source, R.id.pbAddToCart, "field 'pbAddToCart'", ProgressBar.class);
    //noinspection ResourceType
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    //noinspection ResourceType
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circlePagerIndicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    //noinspection ResourceType
    view = Utils.findRequiredView(source, R.id.ivMenuShare, "method 'onClick'");
    // The share icon is bound only for clicks and has no field.
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the fields first and the listeners second, and the base class last.
   */
  @Override
  public void unbind() {
    ProductDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvProductDescription = null;
    target.tvDiscountedPrice = null;
    target.tvActualPrice = null;
    target.tvRelatedProducts = null;
    target.tvAddToCart = null;
    target.tvMinus = null;
    target.tvQuantity = null;
    target.tvPlus = null;
    target.tvNoData = null;
    target.flAddToCart = null;
    target.llCount = null;
    target.ivAddProductsToList = null;
    target.pbAddToCart = null;
    target.viewPager = null;
    target.circlePageIndicator = null;

    // Listeners are removed through the kept views, so the views no longer hold the fragment
    // through the anonymous handlers.
    addToCartClickView.setOnClickListener(null);
    addToCartClickView = null;
    minusClickView.setOnClickListener(null);
    minusClickView = null;
    plusClickView.setOnClickListener(null);
    plusClickView = null;
    addToListClickView.setOnClickListener(null);
    addToListClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;

    super.unbind();
  }
}
