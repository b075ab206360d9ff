/*
 * Connects a LoginFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's fields, and adds click listeners that all forward to the fragment's
 * single onClick. unbind undoes this: it clears the fragment fields, removes the listeners, and
 * then lets the base binding clear its own part.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind, so a null value means unbind has already run.
   */
  private LoginFragment target;

  private View viewForgotPassword;

  private View viewSignUp;

  /**
   * btnLogin has no field in the fragment, so this reference is the only way unbind can remove its
   * listener.
   */
  private View viewLogin;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has a
    // different type, so a mismatched layout fails at bind time.
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.llLogin, "field 'llLogin'", LinearLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'onClick'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
    viewForgotPassword = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a double tap gives a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSignUp, "field 'tvSignUp' and method 'onClick'");
    target.tvSignUp = Utils.castView(view, R.id.tvSignUp, "field 'tvSignUp'", TextView.class);
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws here, before it can act on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLogin = null;
    target.etEmail = null;
    target.etPassword = null;
    target.tvForgotPassword = null;
    target.tvSignUp = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbind.
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;

    // super.unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
