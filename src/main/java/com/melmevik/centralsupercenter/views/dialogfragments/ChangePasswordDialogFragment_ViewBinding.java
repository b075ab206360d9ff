/*
 * Looks up the three password fields and the change button in the inflated layout and routes
 * button taps to onClick. unbind undoes this before the base binding clears the shared toolbar and
 * title.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.view.View;
import android.widget.EditText;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePasswordDialogFragment_ViewBinding extends BaseDialogFragment_ViewBinding {
  private ChangePasswordDialogFragment target;

  private View btnChangePasswordView;

  public ChangePasswordDialogFragment_ViewBinding(final ChangePasswordDialogFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the layout lacks the id, so a layout change shows up when the
    // dialog binds rather than as a null later.
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    View view;
    // The button is kept only as a view, since no field refers to it; the description names the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.btnChangePassword, "method 'onClick'");
    btnChangePasswordView = view;
    // The debouncing listener drops taps until the current one has been handled, so a fast double
    // tap sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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

    // Removing the listener keeps the button from holding the fragment after the view is
    // destroyed.
    btnChangePasswordView.setOnClickListener(null);
    btnChangePasswordView = null;

    super.unbind();
  }
}
