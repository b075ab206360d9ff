/*
 * Connects an order row holder to its layout. The constructor finds six text views by id in the
 * source view and sets a click listener on the row root that calls the holder's onClicked with the
 * clicked view. unbind clears those fields and the listener, and throws IllegalStateException if
 * it runs a second time.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevik.centralsupercenter.R;

public class OrderHistoryAdapter$OrderInfoViewHolder_ViewBinding implements Unbinder {
  private OrderHistoryAdapter.OrderInfoViewHolder target;

  /**
   * The row root is kept only so unbind can remove its listener.
   */
  private View rlRootOrderView;

  public OrderHistoryAdapter$OrderInfoViewHolder_ViewBinding(
      final OrderHistoryAdapter.OrderInfoViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvShipments = Utils.findRequiredViewAsType(source, R.id.tvShipments, "field 'tvShipments'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
    target.tvOrderedOn = Utils.findRequiredViewAsType(source, R.id.tvOrderedOn, "field 'tvOrderedOn'", TextView.class);
    target.tvDeliveredOn = Utils.findRequiredViewAsType(source, R.id.tvDeliveredOn, "field 'tvDeliveredOn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlRootOrder, "method 'onClicked'");
    rlRootOrderView = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives right after one it
    // has just passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderHistoryAdapter.OrderInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvShipments = null;
    target.tvTotalPrice = null;
    target.tvBadge = null;
    target.tvOrderedOn = null;
    target.tvDeliveredOn = null;

    rlRootOrderView.setOnClickListener(null);
    rlRootOrderView = null;
  }
}
