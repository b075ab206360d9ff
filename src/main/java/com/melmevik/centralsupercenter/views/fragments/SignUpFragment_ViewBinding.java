/*
 * Binds the eight view fields of SignUpFragment and its three interactive views. etPassword gets a
 * touch listener that forwards to onPasswordDrawableTouch. tvCode and the sign-up button get
 * debounced click listeners, both calling onClick(View). btnSignUp is looked up only for its
 * listener and has no field. unbind clears the fields and listeners, then calls the parent unbind.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevik.centralsupercenter.R;

public class SignUpFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SignUpFragment target;

  private View viewEtPassword;

  private View viewTvCode;

  private View viewBtnSignUp;

  /**
   * Suppresses the lint warning about setting a touch listener on a view without routing the touch
   * through performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    super(target, source);

    this.target = target;

    target.llSignUp = Utils.findRequiredViewAsType(source, R.id.llSignUp, "field 'llSignUp'", LinearLayout.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.etPassword, "field 'etPassword' and method 'onPasswordDrawableTouch'");
    target.etPassword = Utils.castView(view, R.id.etPassword, "field 'etPassword'", EditText.class);
    viewEtPassword = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The fragment's return value decides whether the event is consumed.
        return target.onPasswordDrawableTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.tvTermsAndConditions, "field 'tvTermsAndConditions'", TextView.class);
    // No field is assigned here; the view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnSignUp, "method 'onClick'");
    viewBtnSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSignUp = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.tvCode = null;
    target.tvTermsAndConditions = null;

    // The password field carries a touch listener rather than a click listener, so it is cleared
    // with setOnTouchListener.
    viewEtPassword.setOnTouchListener(null);
    viewEtPassword = null;
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;

    super.unbind();
  }
}
