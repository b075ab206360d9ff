/*
 * Collects the old, new and confirmed password in a small dialog and hands them, trimmed, to the
 * target fragment when the change button is tapped; the dialog itself stays open.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.fragments.MyAccountFragment;

public class ChangePasswordDialogFragment extends BaseDialogFragment {
    @BindView(R.id.etOldPassword)
    EditText etOldPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_change_password;
    }

    @Override
    public void setupViews() {
        tvTitle.setText(getString(R.string.text_change_password));
    }

    /**
     * Bound to the change button. The target fragment is cast to MyAccountFragment, so it must be
     * set with setTargetFragment from one; without a target the tap does nothing.
     */
    @OnClick
    public void onClick() {
        if (getTargetFragment() != null) {
            ((MyAccountFragment) getTargetFragment()).changePassword(etOldPassword.getText().toString().trim(), etNewPassword.getText().toString().trim(), etConfirmPassword.getText().toString().trim());
        }
    }

}
