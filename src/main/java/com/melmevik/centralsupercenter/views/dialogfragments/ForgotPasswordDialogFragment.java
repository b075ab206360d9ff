/*
 * Asks for an email address and, on submit, passes it trimmed to the target fragment as a
 * ForgotPasswordListener; the dialog itself stays open.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;

import com.melmevik.centralsupercenter.views.listeners.ForgotPasswordListener;

public class ForgotPasswordDialogFragment extends BaseDialogFragment {
    /**
     * The field name differs from its layout id; the binding looks it up by the id.
     */
    @BindView(R.id.etEmailForForgotPassword)
    EditText etEmail;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_forgot_password;
    }

    @Override
    public void setupViews() {
        tvTitle.setText(getString(R.string.title_forgot_password));
    }

    /**
     * Without a target fragment the tap is ignored. A target that does not implement
     * ForgotPasswordListener fails the cast.
     */
    @OnClick
    public void onSubmit() {
        if (getTargetFragment() != null) {
            ((ForgotPasswordListener) getTargetFragment()).forgotPassword(etEmail.getText().toString().trim());
        }
    }

}
