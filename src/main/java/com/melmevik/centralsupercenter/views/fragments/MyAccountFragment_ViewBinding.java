/*
 * Connects a MyAccountFragment to its layout. The constructor finds the name and image views, the
 * push switch, and eight clickable entries by id, and fills the fields the fragment declares. The
 * switch gets a checked-change listener that forwards the new state to onCheckedChanged. Each of
 * the eight entries gets a debounced click listener that forwards the view to onClick. unbind
 * clears the fragment fields, removes every listener, and then calls the base unbind.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyAccountFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses null to detect a second call.
   */
  private MyAccountFragment target;

  /**
   * This and the view fields below are kept only so unbind can remove the listeners. Apart from
   * the switch, these views have no field in the fragment.
   */
  private View viewPushSwitch;

  private View viewAccountDetails;

  private View viewOrderHistory;

  private View viewHelpAndFaqs;

  private View viewPushNotification;

  private View viewChangePassword;

  private View viewContactUs;

  private View viewAboutUs;

  private View viewLogout;

  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.sdvUserImage = Utils.findRequiredViewAsType(source, R.id.sdvUserImage, "field 'sdvUserImage'", SimpleDraweeView.class);
    // findRequiredView throws if the id is absent. The same switch view is then stored as
    // switchCompat and given the listener.
    view = Utils.findRequiredView(source, R.id.scPushNotifications, "field 'switchCompat' and method 'onCheckedChanged'");
    target.switchCompat = Utils.castView(view, R.id.scPushNotifications, "field 'switchCompat'", SwitchCompat.class);
    viewPushSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // This also fires for changes made in code, such as setChecked in showProfile, not just
        // for user taps.
        target.onCheckedChanged(checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAccountDetails, "method 'onClick'");
    viewAccountDetails = view;
    // The click is debounced, so a second tap that arrives before the listener re-enables itself
    // is dropped and one tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderHistory, "method 'onClick'");
    viewOrderHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHelpAndFaqs, "method 'onClick'");
    viewHelpAndFaqs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPushNotification, "method 'onClick'");
    viewPushNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangePassword, "method 'onClick'");
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContactUs, "method 'onClick'");
    viewContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAboutUs, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'onClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountFragment target = this.target;
    // Calling unbind a second time throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.sdvUserImage = null;
    target.switchCompat = null;

    ((CompoundButton) viewPushSwitch).setOnCheckedChangeListener(null);
    viewPushSwitch = null;
    viewAccountDetails.setOnClickListener(null);
    viewAccountDetails = null;
    viewOrderHistory.setOnClickListener(null);
    viewOrderHistory = null;
    viewHelpAndFaqs.setOnClickListener(null);
    viewHelpAndFaqs = null;
    viewPushNotification.setOnClickListener(null);
    viewPushNotification = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;

    // The base unbind runs after this class has cleared all its own fields and listeners.
    super.unbind();
  }
}
