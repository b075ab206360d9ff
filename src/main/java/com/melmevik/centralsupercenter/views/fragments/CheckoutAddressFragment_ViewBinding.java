/*
 * Binds the checkout address fragment's views. Three text views and a button also get click
 * listeners that forward the clicked view to the fragment's single onClick, while the instruction
 * field is only assigned. Each clickable view is kept in its own field so that unbind can detach
 * its listener after clearing the fragment's references. The parent bindings are released last.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckoutAddressFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private CheckoutAddressFragment target;

  /**
   * Held only so that unbind can remove the listener; the same holds for the three view fields
   * below.
   */
  private View viewDeliveryTime;

  private View viewDeliveryDate;

  private View viewAddAddress;

  private View viewNext;

  @UiThread
  public CheckoutAddressFragment_ViewBinding(final CheckoutAddressFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and castView checks the type of the view
    // it found.
    view = Utils.findRequiredView(source, R.id.tvDeliveryTime, "field 'tvDeliveryTime' and method 'onClick'");
    target.tvDeliveryTime = Utils.castView(view, R.id.tvDeliveryTime, "field 'tvDeliveryTime'", TextView.class);
    viewDeliveryTime = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap reaches onClick once. The view is passed through so that onClick can tell
    // which view was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeliveryDate, "field 'tvDeliveryDate' and method 'onClick'");
    target.tvDeliveryDate = Utils.castView(view, R.id.tvDeliveryDate, "field 'tvDeliveryDate'", TextView.class);
    viewDeliveryDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddAddress, "field 'tvAddAddress' and method 'onClick'");
    target.tvAddAddress = Utils.castView(view, R.id.tvAddAddress, "field 'tvAddAddress'", TextView.class);
    viewAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only assigned, with no listener, so there is no stored view to release for it.
    target.etInstruction = Utils.findRequiredViewAsType(source, R.id.etInstruction, "field 'etInstruction'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btNext, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.btNext, "field 'btNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckoutAddressFragment target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeliveryTime = null;
    target.tvDeliveryDate = null;
    target.tvAddAddress = null;
    target.etInstruction = null;
    target.btNext = null;

    // Detaching the listeners drops the anonymous classes that hold the fragment.
    viewDeliveryTime.setOnClickListener(null);
    viewDeliveryTime = null;
    viewDeliveryDate.setOnClickListener(null);
    viewDeliveryDate = null;
    viewAddAddress.setOnClickListener(null);
    viewAddAddress = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    super.unbind();
  }
}
