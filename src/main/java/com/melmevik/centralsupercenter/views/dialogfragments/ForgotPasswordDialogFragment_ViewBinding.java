/*
 * Connects ForgotPasswordDialogFragment to its layout: the email field and the submit button,
 * which is both a field and a click target. The base binding handles the shared toolbar and title.
 * unbind clears this class's fields, then removes the listener, then lets the base clear its part.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotPasswordDialogFragment_ViewBinding extends BaseDialogFragment_ViewBinding {
  private ForgotPasswordDialogFragment target;

  private View btnSubmitView;

  public ForgotPasswordDialogFragment_ViewBinding(final ForgotPasswordDialogFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Looked up by the id etEmailForForgotPassword, although the field is named etEmail.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmailForForgotPassword, "field 'etEmail'", EditText.class);
    View view;
    // One lookup serves both the button field and its click handler.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.btnSubmit = null;

    // A second unbind never reaches this line, because the target check above throws first.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    super.unbind();
  }
}
