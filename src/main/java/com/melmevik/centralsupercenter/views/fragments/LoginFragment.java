/*
 * Shows the login screen and passes each user action either to a LoginPresenter or to another
 * screen. initViews creates the presenter, then styles the sign-up sentence. A login tap sends the
 * trimmed email and password to the presenter, which calls back navigateToHome to start
 * HomeActivity and close the current activity. The forgot-password link opens a dialog whose
 * target is this fragment, and that dialog's email comes back through forgotPassword. The sign-up
 * link sends a local broadcast and puts SignUpFragment in the container on the back stack.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.activities.MainActivity;
import com.melmevik.centralsupercenter.views.dialogfragments.ForgotPasswordDialogFragment;

import app.presenter.BasePresenter;
import app.presenter.LoginPresenter;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import app.view.LoginView;
import com.melmevik.centralsupercenter.views.listeners.ForgotPasswordListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Serves both as the LoginView that the presenter drives and as the ForgotPasswordListener that
 * the forgot-password dialog calls.
 */
public class LoginFragment extends BaseFragment implements LoginView, ForgotPasswordListener {

    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tvForgotPassword)
    TextView tvForgotPassword;
    @BindView(R.id.tvSignUp)
    TextView tvSignUp;
    @BindView(R.id.llLogin)
    LinearLayout llLogin;

    /**
     * Null until initViews runs, so onClick and forgotPassword depend on initViews having run
     * first.
     */
    private LoginPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initViews() {
        // The presenter is attached before any click can arrive, because onClick and
        // forgotPassword call it without a null check.
        presenter = new LoginPresenter();
        presenter.attachView(this);

        // The cast means the host must be MainActivity, or a ClassCastException is thrown. The top
        // padding is 10 dp converted to pixels.
        llLogin.setPadding(0, ((MainActivity) getActivity()).getDimensionHelper().dpToPx(10), 0, 0);

        //region Span text spannable
        SpannableString spannableString = new SpannableString(getString(R.string.tv_don_t_have_an_account));
        String signUp = getString(R.string.sign_up);

        // The sign-up word must occur in the sentence, because indexOf returns -1 otherwise. For
        // example, a word of 7 characters starting at index 23 gives the span 23 to 30, with the
        // end exclusive.
        int startIndex = spannableString.toString().indexOf(signUp);
        int endIndex = startIndex + signUp.length();

        // Both spans cover the same range, so only the sign-up word gets the semibold font and the
        // white colour. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spannableString.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getAppContext().getAssets(), getString(R.string.font_proximanovasemibold))), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorWhite)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // BufferType.SPANNABLE keeps the spans on the text held by the view.
        tvSignUp.setText(spannableString, TextView.BufferType.SPANNABLE);
        //endregion
    }

    @Override
    public void navigateToHome() {
        startActivity(new Intent(getActivity(), HomeActivity.class));
        // finish closes the login host, so pressing back from home does not return here.
        getActivity().finish();
    }

    @OnClick({R.id.btnLogin, R.id.tvForgotPassword, R.id.tvSignUp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // Both fields are trimmed first, so leading and trailing spaces never reach the
                // presenter.
                presenter.login(etEmail.getText().toString().trim(), etPassword.getText().toString().trim());
                break;
            case R.id.tvForgotPassword:
                ForgotPasswordDialogFragment forgotPasswordDialogFragment = new ForgotPasswordDialogFragment();
                // Request code 2 makes this fragment the dialog's target, so the dialog can find
                // it.
                forgotPasswordDialogFragment.setTargetFragment(this, 2);
                forgotPasswordDialogFragment.show(getFragmentManager(), getString(R.string.dialog));
                break;
            case R.id.tvSignUp:

                // The local broadcast carries isHideLogo true and is sent before the fragment
                // swap.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("hideUnhideLogo").putExtra("isHideLogo", true));

                // SignUpFragment replaces this one on the back stack, so back returns to login.
                CommonUtils.replaceFragmentWithBackStack(getFragmentManager(), R.animator.slide_right_in, R.animator.fade_out, R.animator.fade_in, R.animator.slide_right_out, new SignUpFragment(), null, R.id.flFragmentContainer);
                break;
        }
    }

    @Override
    public void forgotPassword(String email) {
        // The forgot-password dialog hands its email here, straight to the forgot-password request.
        presenter.forgotPassword(email);
    }
}
