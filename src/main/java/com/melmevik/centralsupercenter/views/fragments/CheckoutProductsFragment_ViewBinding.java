package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import com.melmevik.centralsupercenter.R;

import e1.b_2;
import e1.c_2;

/**
 * Binds the cart summary views. Taps on btnConfirmOrder go to the no-argument onClick().
 */
public class CheckoutProductsFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private CheckoutProductsFragment target;

  private View viewConfirmOrder;

  @UiThread
  public CheckoutProductsFragment_ViewBinding(final CheckoutProductsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cvConfirmOrder = c_2.d(source, R.id.cvConfirmOrder, "field 'cvConfirmOrder'", CardView.class);
    target.tvTotalAmount = c_2.d(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvVatAmount = c_2.d(source, R.id.tvVatAmount, "field 'tvVatAmount'", TextView.class);
    target.tvSubTotalAmount = c_2.d(source, R.id.tvSubTotalAmount, "field 'tvSubTotalAmount'", TextView.class);
    // The confirm button is not stored on the fragment. Its view is kept here only so a() can
    // detach the listener.
    view = c_2.c(source, R.id.btnConfirmOrder, "method 'onClick'");
    viewConfirmOrder = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void a() {
    CheckoutProductsFragment target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvConfirmOrder = null;
    target.tvTotalAmount = null;
    target.tvVatAmount = null;
    target.tvSubTotalAmount = null;

    // Detaching the listener drops the reference that the anonymous listener holds to the
    // fragment.
    viewConfirmOrder.setOnClickListener(null);
    viewConfirmOrder = null;

    super.a();
  }
}
