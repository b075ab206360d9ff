/*
 * Connects a product card's twelve views to the holder's fields and routes taps on four of them
 * (the card, add-to-cart, minus and plus) to the holder's single onClick, which tells them apart
 * by view id. Each listener is a debouncing one, so repeat taps that arrive too quickly are
 * dropped. The four clickable views are also kept in fields here so that unbind, after nulling the
 * holder's fields, can still reach them to detach their listeners. unbind must follow the
 * constructor and may run only once.
 */
package com.melmevik.centralsupercenter.views.adapters;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;

public class ProductsListAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private ProductsListAdapter.ProductViewHolder target;

  /**
   * Kept only so unbind can remove the card's click listener after the holder's own field has been
   * nulled.
   */
  private View cardViewParentView;

  private View addToCartView;

  private View minusView;

  private View plusView;

  /**
   * target is final because the anonymous listeners below capture it and call its onClick on every
   * tap.
   */
  public ProductsListAdapter$ProductViewHolder_ViewBinding(
      final ProductsListAdapter.ProductViewHolder target, View source) {
    this.target = target;

    View view;
    // Clickable views are found as plain Views first because the listener is attached to that
    // View, while the field receives the same view cast to its type.
    view = Utils.findRequiredView(source, R.id.cardViewParent, "field 'cardViewParent' and method 'onClick'");
    target.cardViewParent = Utils.castView(view, R.id.cardViewParent, "field 'cardViewParent'", CardView.class);
    cardViewParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.sdvProductImage = Utils.findRequiredViewAsType(source, R.id.sdvProductImage, "field 'sdvProductImage'", SimpleDraweeView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvDiscountedPrice = Utils.findRequiredViewAsType(source, R.id.tvDiscountedPrice, "field 'tvDiscountedPrice'", TextView.class);
    target.tvActualPrice = Utils.findRequiredViewAsType(source, R.id.tvActualPrice, "field 'tvActualPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddToCart, "field 'tvAddToCart' and method 'onClick'");
    target.tvAddToCart = Utils.castView(view, R.id.tvAddToCart, "field 'tvAddToCart'", TextView.class);
    addToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMinus, "field 'tvMinus' and method 'onClick'");
    target.tvMinus = Utils.castView(view, R.id.tvMinus, "field 'tvMinus'", TextView.class);
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPlus, "field 'tvPlus' and method 'onClick'");
    target.tvPlus = Utils.castView(view, R.id.tvPlus, "field 'tvPlus'", TextView.class);
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.pbAddToCart = Utils.findRequiredViewAsType(source, R.id.pbAddToCart, "field 'pbAddToCart'", ProgressBar.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.llCount, "field 'llCount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductsListAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw rather than clear the fields twice.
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

    // Listeners are removed through the saved views because the holder's fields were nulled above;
    // without this the views would keep calling into the released holder.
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
