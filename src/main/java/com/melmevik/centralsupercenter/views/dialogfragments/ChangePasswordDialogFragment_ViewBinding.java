package com.melmevik.centralsupercenter.views.dialogfragments;

import android.view.View;
import android.widget.EditText;

import com.melmevik.centralsupercenter.R;

import e1.b_2;
import e1.c_2;

/**
 * Binds the three password fields and wires the change-password button to onClick, on top of the
 * base toolbar and title bindings.
 */
public class ChangePasswordDialogFragment_ViewBinding extends BaseDialogFragment_ViewBinding {
  private ChangePasswordDialogFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View btnChangePasswordView;

  public ChangePasswordDialogFragment_ViewBinding(final ChangePasswordDialogFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.etOldPassword = c_2.d(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = c_2.d(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = c_2.d(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    View view;
    view = c_2.c(source, R.id.btnChangePassword, "method 'onClick'");
    btnChangePasswordView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;

    // Removing the listener stops the button from calling into the fragment after its fields are
    // nulled.
    btnChangePasswordView.setOnClickListener(null);
    btnChangePasswordView = null;

    // The base fields are cleared last, after this class's own.
    super.unbind();
  }
}
