/*
 * Binds the confirm-order card and the three total text views, and wires the confirm button to the
 * fragment's no-argument onClick. Only the button gets a listener and is stored. unbind clears the
 * fragment's view fields, removes that listener and then hands over to the parent bindings.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckoutProductsFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private CheckoutProductsFragment target;

  private View viewConfirmOrder;

  @UiThread
  public CheckoutProductsFragment_ViewBinding(final CheckoutProductsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cvConfirmOrder = Utils.findRequiredViewAsType(source, R.id.cvConfirmOrder, "field 'cvConfirmOrder'", CardView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvVatAmount = Utils.findRequiredViewAsType(source, R.id.tvVatAmount, "field 'tvVatAmount'", TextView.class);
    target.tvSubTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvSubTotalAmount, "field 'tvSubTotalAmount'", TextView.class);
    // The button has no field in the fragment; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btnConfirmOrder, "method 'onClick'");
    viewConfirmOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CheckoutProductsFragment target = this.target;
    // A second unbind throws, as target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvConfirmOrder = null;
    target.tvTotalAmount = null;
    target.tvVatAmount = null;
    target.tvSubTotalAmount = null;

    // Removing the listener drops the anonymous class that holds the fragment.
    viewConfirmOrder.setOnClickListener(null);
    viewConfirmOrder = null;

    super.unbind();
  }
}
