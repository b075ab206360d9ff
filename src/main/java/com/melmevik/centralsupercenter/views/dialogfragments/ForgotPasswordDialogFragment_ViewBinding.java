package com.melmevik.centralsupercenter.views.dialogfragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melmevik.centralsupercenter.R;

import e1.b_2;
import e1.c_2;

public class ForgotPasswordDialogFragment_ViewBinding extends BaseDialogFragment_ViewBinding {
  private ForgotPasswordDialogFragment target;

  private View btnSubmitView;

  public ForgotPasswordDialogFragment_ViewBinding(final ForgotPasswordDialogFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // The field is named etEmail but is bound to R.id.etEmailForForgotPassword, so the layout must
    // use that id.
    target.etEmail = c_2.d(source, R.id.etEmailForForgotPassword, "field 'etEmail'", EditText.class);
    View view;
    // btnSubmit serves both as a field and as the trigger for onSubmit.
    view = c_2.c(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = c_2.a(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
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

    // Detaching the listener stops clicks after unbind from reaching a fragment whose fields are
    // null.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    super.unbind();
  }
}
