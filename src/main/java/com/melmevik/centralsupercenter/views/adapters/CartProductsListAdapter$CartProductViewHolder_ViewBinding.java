/*
 * Connects a cart row's eleven views to a CartProductViewHolder through ButterKnife. The
 * constructor looks each view up by id in the inflated row, failing if one is missing or of the
 * wrong type, and stores it in the holder. The update button, the quantity label and the remove
 * icon also get debounced listeners, and all three call the holder's single onClick. Those three
 * views are kept in fields so unbind can clear their listeners. unbind is valid once, after
 * construction.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;

public class CartProductsListAdapter$CartProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CartProductsListAdapter.CartProductViewHolder target;

  /**
   * Held only so unbind can detach its click listener; the next two fields serve the same purpose
   * for their views.
   */
  private View tvUpdateView;

  private View tvUpdateCartView;

  private View ivRemoveProductView;

  public CartProductsListAdapter$CartProductViewHolder_ViewBinding(
      final CartProductsListAdapter.CartProductViewHolder target, View source) {
    this.target = target;

    View view;
    target.sdvProductImage = Utils.findRequiredViewAsType(source, R.id.sdvProductImage, "field 'sdvProductImage'", SimpleDraweeView.class);
    target.flUpdateCart = Utils.findRequiredViewAsType(source, R.id.flUpdateCart, "field 'flUpdateCart'", FrameLayout.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.qtyText = Utils.findRequiredViewAsType(source, R.id.qtyText, "field 'qtyText'", TextView.class);
    // The description string names both the field and the method so that a lookup failure reports
    // every use of the missing id.
    view = Utils.findRequiredView(source, R.id.tvUpdate, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = Utils.castView(view, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOutOfStock = Utils.findRequiredViewAsType(source, R.id.tvOutOfStock, "field 'tvOutOfStock'", TextView.class);
    // Bound as a TextView to match the holder's field type; the holder reads the typed quantity
    // through getText.
    target.etUpdateCart = Utils.findRequiredViewAsType(source, R.id.etUpdateCart, "field 'etUpdateCart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvUpdateCart, "field 'tvUpdateCart' and method 'onClick'");
    target.tvUpdateCart = Utils.castView(view, R.id.tvUpdateCart, "field 'tvUpdateCart'", TextView.class);
    tvUpdateCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRemoveProduct, "field 'ivRemoveProduct' and method 'onClick'");
    target.ivRemoveProduct = Utils.castView(view, R.id.ivRemoveProduct, "field 'ivRemoveProduct'", ImageView.class);
    ivRemoveProductView = view;
    // All three listeners call the same onClick, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CartProductsListAdapter.CartProductViewHolder target = this.target;
    // Throws on a second call instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvProductImage = null;
    target.flUpdateCart = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.qtyText = null;
    target.tvUpdate = null;
    target.tvOutOfStock = null;
    target.etUpdateCart = null;
    target.tvUpdateCart = null;
    target.tvTotalPrice = null;
    target.ivRemoveProduct = null;

    // Removing the listeners drops the references the views hold, through the anonymous listeners,
    // back to the holder.
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvUpdateCartView.setOnClickListener(null);
    tvUpdateCartView = null;
    ivRemoveProductView.setOnClickListener(null);
    ivRemoveProductView = null;
  }
}
