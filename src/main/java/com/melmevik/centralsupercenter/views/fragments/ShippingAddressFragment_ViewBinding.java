/*
 * Binds the ten view fields of ShippingAddressFragment to its layout. It hooks the three clickable
 * views (country code, state or island, and save) to the fragment's single onClick(View), which
 * switches on the view id. A view that is both a field and a click target is looked up once with
 * findRequiredView, cast with castView, and kept in a view field so unbind can remove its
 * listener. unbind nulls every field, detaches the three listeners and then calls the parent
 * unbind.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevik.centralsupercenter.R;

public class ShippingAddressFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ShippingAddressFragment target;

  private View viewTvCountryCode;

  private View viewTvStateIsland;

  private View viewBtnSave;

  public ShippingAddressFragment_ViewBinding(final ShippingAddressFragment target, View source) {
    // The parent binding runs first, for the fields the fragment inherits.
    super(target, source);

    this.target = target;

    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etPhoneNo = Utils.findRequiredViewAsType(source, R.id.etPhoneNo, "field 'etPhoneNo'", EditText.class);
    target.etStreetAddress = Utils.findRequiredViewAsType(source, R.id.etStreetAddress, "field 'etStreetAddress'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", EditText.class);
    target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.etPostalCode, "field 'etPostalCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvCountryCode, "field 'tvCountryCode' and method 'onClick'");
    // castView reuses the view already found, so each id is looked up only once even when it
    // serves as both a field and a click target.
    target.tvCountryCode = Utils.castView(view, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
    viewTvCountryCode = view;
    // The clicked view is passed through, so onClick can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStateIsland, "field 'tvStateIsland' and method 'onClick'");
    target.tvStateIsland = Utils.castView(view, R.id.tvStateIsland, "field 'tvStateIsland'", TextView.class);
    viewTvStateIsland = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShippingAddressFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFirstName = null;
    target.etLastName = null;
    target.etPhoneNo = null;
    target.etStreetAddress = null;
    target.etCity = null;
    target.etCountry = null;
    target.etPostalCode = null;
    target.tvCountryCode = null;
    target.tvStateIsland = null;
    target.btnSave = null;

    // Clearing the listeners stops these views from calling back into the fragment once it is
    // unbound.
    viewTvCountryCode.setOnClickListener(null);
    viewTvCountryCode = null;
    viewTvStateIsland.setOnClickListener(null);
    viewTvStateIsland = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;

    super.unbind();
  }
}
