/*
 * Connects an order-item row's five views to the holder's fields by looking each one up by id in
 * the row view and casting it to the field's type, and later clears those fields again. The
 * constructor must run before unbind, and unbind may run only once per instance.
 */
package com.melmevik.centralsupercenter.views.adapters;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;

public class OrderHistoryDetailAdapter$OrderItemViewHolder_ViewBinding implements Unbinder {
  private OrderHistoryDetailAdapter.OrderItemViewHolder target;

  public OrderHistoryDetailAdapter$OrderItemViewHolder_ViewBinding(
      OrderHistoryDetailAdapter.OrderItemViewHolder target, View source) {
    this.target = target;

    target.sdvProductImage = Utils.findRequiredViewAsType(source, R.id.sdvProductImage, "field 'sdvProductImage'", SimpleDraweeView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderHistoryDetailAdapter.OrderItemViewHolder target = this.target;
    // A second unbind finds target already null and throws here, so each binding can be cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvProductImage = null;
    target.tvProductName = null;
    target.tvQuantity = null;
    target.tvPrice = null;
    target.tvTotalPrice = null;
  }
}
