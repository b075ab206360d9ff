package com.melmevik.centralsupercenter.views.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;

/**
 * Binds the product row's views, and sends clicks on the card, add button, minus and plus to the
 * holder's single onClick.
 */
public class ProductsListAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private ProductsListAdapter.ProductViewHolder target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View cardViewParentView;

  private View addToCartView;

  private View minusView;

  private View plusView;

  public ProductsListAdapter$ProductViewHolder_ViewBinding(
      final ProductsListAdapter.ProductViewHolder target, View source) {
    this.target = target;

    View view;
    view = e1.c_2.c(source, R.id.cardViewParent, "field 'cardViewParent' and method 'onClick'");
    target.cardViewParent = e1.c_2.a(view, R.id.cardViewParent, "field 'cardViewParent'", CardView.class);
    cardViewParentView = view;
    view.setOnClickListener(new e1.b_2() {
      @Override
      public void b(View clickedView) {
        // The clicked view is passed on so onClick can switch on its id.
        target.onClick(clickedView);
      }
    });
    // These views are display-only and get no listener.
    target.sdvProductImage = e1.c_2.d(source, R.id.sdvProductImage, "field 'sdvProductImage'", SimpleDraweeView.class);
    target.tvDiscount = e1.c_2.d(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvProductName = e1.c_2.d(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvDiscountedPrice = e1.c_2.d(source, R.id.tvDiscountedPrice, "field 'tvDiscountedPrice'", TextView.class);
    target.tvActualPrice = e1.c_2.d(source, R.id.tvActualPrice, "field 'tvActualPrice'", TextView.class);
    view = e1.c_2.c(source, R.id.tvAddToCart, "field 'tvAddToCart' and method 'onClick'");
    target.tvAddToCart = e1.c_2.a(view, R.id.tvAddToCart, "field 'tvAddToCart'", TextView.class);
    addToCartView = view;
    view.setOnClickListener(new e1.b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = e1.c_2.c(source, R.id.tvMinus, "field 'tvMinus' and method 'onClick'");
    target.tvMinus = e1.c_2.a(view, R.id.tvMinus, "field 'tvMinus'", TextView.class);
    minusView = view;
    view.setOnClickListener(new e1.b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvQuantity = e1.c_2.d(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
    view = e1.c_2.c(source, R.id.tvPlus, "field 'tvPlus' and method 'onClick'");
    target.tvPlus = e1.c_2.a(view, R.id.tvPlus, "field 'tvPlus'", TextView.class);
    plusView = view;
    view.setOnClickListener(new e1.b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.pbAddToCart = e1.c_2.d(source, R.id.pbAddToCart, "field 'pbAddToCart'", ProgressBar.class);
    target.llCount = e1.c_2.d(source, R.id.llCount, "field 'llCount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductsListAdapter.ProductViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViewParent = null;
    target.sdvProductImage = null;
    target.tvDiscount = null;
    target.tvProductName = null;
    target.tvDiscountedPrice = null;
    target.tvActualPrice = null;
    target.tvAddToCart = null;
    target.tvMinus = null;
    target.tvQuantity = null;
    target.tvPlus = null;
    target.pbAddToCart = null;
    target.llCount = null;

    // Each listener still refers to the holder, so removing it here drops the last link from these
    // views back to the holder.
    cardViewParentView.setOnClickListener(null);
    cardViewParentView = null;
    addToCartView.setOnClickListener(null);
    addToCartView = null;
    minusView.setOnClickListener(null);
    minusView = null;
    plusView.setOnClickListener(null);
    plusView = null;
  }
}
