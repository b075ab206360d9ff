/*
 * Binds every view field of AccountDetailsFragment after the base toolbar fields that super binds.
 * It also hooks four clickable views to the fragment's single onClick method. References to those
 * four views are kept so unbind can detach their listeners. All nine views are required, so
 * binding fails if the layout lacks any of them.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;

public class AccountDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AccountDetailsFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewSdvPersonImage;

  private View viewTvCountryCode;

  private View viewTvAddAddress;

  private View viewBtnUpdate;

  /**
   * target is final because each anonymous click listener below captures it.
   */
  public AccountDetailsFragment_ViewBinding(final AccountDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    // One local holds each clickable view long enough to cast it, store it and attach its
    // listener.
    View view;
    // The description names both the field and the method so a missing view produces a clear
    // error.
    view = Utils.findRequiredView(source, R.id.sdvPersonImage, "field 'sdvPersonImage' and method 'onClick'");
    target.sdvPersonImage = Utils.castView(view, R.id.sdvPersonImage, "field 'sdvPersonImage'", SimpleDraweeView.class);
    viewSdvPersonImage = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and every listener forwards to the same
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views have no click handler, so a direct typed lookup is enough.
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPhoneNo = Utils.findRequiredViewAsType(source, R.id.etPhoneNo, "field 'etPhoneNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCountryCode, "field 'tvCountryCode' and method 'onClick'");
    target.tvCountryCode = Utils.castView(view, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
    viewTvCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddAddress, "field 'tvAddAddress' and method 'onClick'");
    target.tvAddAddress = Utils.castView(view, R.id.tvAddAddress, "field 'tvAddAddress'", TextView.class);
    viewTvAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rvAddressList, "field 'rvAddressList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    viewBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountDetailsFragment target = this.target;
    // A second unbind fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvPersonImage = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.etPhoneNo = null;
    target.tvCountryCode = null;
    target.tvAddAddress = null;
    target.rvAddressList = null;
    target.btnUpdate = null;

    // Clearing the listeners releases the anonymous classes that capture the fragment.
    viewSdvPersonImage.setOnClickListener(null);
    viewSdvPersonImage = null;
    viewTvCountryCode.setOnClickListener(null);
    viewTvCountryCode = null;
    viewTvAddAddress.setOnClickListener(null);
    viewTvAddAddress = null;
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;

    // The base toolbar fields are cleared last, by the parent binding.
    super.unbind();
  }
}
