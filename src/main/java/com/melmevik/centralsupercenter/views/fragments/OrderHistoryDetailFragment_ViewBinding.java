/*
 * Binds the order detail screen's text views, icon row and progress bar into the fragment's
 * fields, and releases them again. The constructor lets the base binding attach its own views
 * first, then looks up each id inside the given root view. Each lookup is required, so a view that
 * is missing or of the wrong type fails at binding time, and the description string names the
 * field. unbind reverses this: it nulls every field this class set, then hands over to the base
 * class, and a second call throws.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.Utils;

public class OrderHistoryDetailFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  /**
   * Holds the fragment from construction until unbind; null afterwards is the marker that unbind
   * checks to refuse a second clearing.
   */
  private OrderHistoryDetailFragment target;

  public OrderHistoryDetailFragment_ViewBinding(OrderHistoryDetailFragment target,
      View source) {
    // The base binding runs first so its fields are set before this class adds the order detail
    // fields on the same root view.
    super(target, source);
    this.target = target;

    //noinspection ResourceType
    target.tvOrderedOn = Utils.findRequiredViewAsType(source, R.id.tvOrderedOn, "field 'tvOrderedOn'", TextView.class);
    //noinspection ResourceType
    target.tvDeliveredOn = Utils.findRequiredViewAsType(source, R.id.tvDeliveredOn, "field 'tvDeliveredOn'", TextView.class);
    //noinspection ResourceType
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    //noinspection ResourceType
    target.tvShipments = Utils.findRequiredViewAsType(source, R.id.tvShipments, "field 'tvShipments'", TextView.class);
    //noinspection ResourceType
    target.tvConfirmed = Utils.findRequiredViewAsType(source, R.id.tvConfirmed, "field 'tvConfirmed'", TextView.class);
    //noinspection ResourceType
    target.tvPacked = Utils.findRequiredViewAsType(source, R.id.tvPacked, "field 'tvPacked'", TextView.class);
    //noinspection ResourceType
    target.tvDispatched = Utils.findRequiredViewAsType(source, R.id.tvDispatched, "field 'tvDispatched'", TextView.class);
    //noinspection ResourceType
    target.tvETA = Utils.findRequiredViewAsType(source, R.id.tvETA, "field 'tvETA'", TextView.class);
    //noinspection ResourceType
    target.tvETAText = Utils.findRequiredViewAsType(source, R.id.tvETAText, "field 'tvETAText'", TextView.class);
    //noinspection ResourceType
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    //noinspection ResourceType
    target.tvContactNo = Utils.findRequiredViewAsType(source, R.id.tvContactNo, "field 'tvContactNo'", TextView.class);
    //noinspection ResourceType
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    //noinspection ResourceType
    target.tvTotalDiscount = Utils.findRequiredViewAsType(source, R.id.tvTotalDiscount, "field 'tvTotalDiscount'", TextView.class);
    //noinspection ResourceType
    target.tvDeliveryCost = Utils.findRequiredViewAsType(source, R.id.tvDeliveryCost, "field 'tvDeliveryCost'", TextView.class);
    //noinspection ResourceType
    target.tvVat = Utils.findRequiredViewAsType(source, R.id.tvVat, "field 'tvVat'", TextView.class);
    //noinspection ResourceType
    target.tvPayableAmount = Utils.findRequiredViewAsType(source, R.id.tvPayableAmount, "field 'tvPayableAmount'", TextView.class);
    //noinspection ResourceType
    target.tvPaymentMode = Utils.findRequiredViewAsType(source, R.id.tvPaymentMode, "field 'tvPaymentMode'", TextView.class);
    //noinspection ResourceType
    target.tvCancelledHead = Utils.findRequiredViewAsType(source, R.id.tvCancelledHead, "field 'tvCancelledHead'", TextView.class);
    //noinspection ResourceType
    target.tvCancelledReason = Utils.findRequiredViewAsType(source, R.id.tvCancelledReason, "field 'tvCancelledReason'", TextView.class);
    //noinspection ResourceType
    target.llOrderIcons = Utils.findRequiredViewAsType(source, R.id.llOrderIcons, "field 'llOrderIcons'", LinearLayout.class);
    //noinspection ResourceType
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Releases the view references so the fragment no longer holds views of a destroyed layout; only
   * legal once per binding.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any work, so a repeated call
    // hits the check and throws IllegalStateException instead of clearing twice.
    OrderHistoryDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderedOn = null;
    target.tvDeliveredOn = null;
    target.tvOrderNo = null;
    target.tvShipments = null;
    target.tvConfirmed = null;
    target.tvPacked = null;
    target.tvDispatched = null;
    target.tvETA = null;
    target.tvETAText = null;
    target.tvAddress = null;
    target.tvContactNo = null;
    target.tvTotalPrice = null;
    target.tvTotalDiscount = null;
    target.tvDeliveryCost = null;
    target.tvVat = null;
    target.tvPayableAmount = null;
    target.tvPaymentMode = null;
    target.tvCancelledHead = null;
    target.tvCancelledReason = null;
    target.llOrderIcons = null;
    target.progressBar = null;

    // The base class clears its own fields last, the reverse of the constructor's order.
    super.unbind();
  }
}
