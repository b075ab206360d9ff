/*
 * Sign-up form. initViews gives the toolbar a transparent background and a back action that pops
 * the fragment and broadcasts that the logo should reappear. It also starts the password masked,
 * builds the terms sentence with two semibold, non-underlined, clickable phrases that open
 * WebViewDialogFragment pages, and attaches a SignUpPresenter. The country code is picked in
 * CountryCodesDialogFragment and returned through onActivityResult with request code 1. The
 * sign-up button sends the trimmed form to the presenter, and openHomeScreen starts HomeActivity
 * and finishes the current activity.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.dialogfragments.CountryCodesDialogFragment;
import com.melmevik.centralsupercenter.views.dialogfragments.WebViewDialogFragment;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import app.network.ApiClient;
import app.presenter.BasePresenter;
import app.presenter.SignUpPresenter;

import app.view.SignUpView;

public class SignUpFragment extends BaseFragment implements SignUpView {
    @BindView(R.id.llSignUp)
    LinearLayout llSignUp;
    @BindView(R.id.etFirstName)
    EditText etFirstName;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tvTermsAndConditions)
    TextView tvTermsAndConditions;
    private SignUpPresenter presenter;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_signup;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.sign_up);
        tvTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        ivMenuNotification.setVisibility(View.GONE);
        tvMenuCheckOutBadge.setVisibility(View.GONE);
        ivMenuCheckOut.setVisibility(View.GONE);
        toolbar.setBackgroundResource(R.color.colorTransparent);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStackImmediate();
                // The action "hideUnhideLogo" with isHideLogo set to false is the contract with
                // whichever receiver shows the logo again.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                        new Intent("hideUnhideLogo").putExtra("isHideLogo", false));
            }
        });

        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The tag records the end icon currently shown. onPasswordDrawableTouch reads it with an
        // int cast, so it must be set before the first touch and must start out matching the
        // masked state.
        etPassword.setTag(R.drawable.ic_visibilityoff);

        Spannable wordtoSpan = new SpannableString(getString(R.string.text_terms_conditions_signup));

        String termAndConditions = getString(R.string.terms_and_conditions);
        // The translated sentence must contain both phrases verbatim, because indexOf returns -1
        // otherwise and setSpan rejects a negative start. A phrase found at index 11 with length
        // 20 spans 11 to 31, with the end exclusive.
        int startIndex1 = wordtoSpan.toString().
                indexOf(termAndConditions);
        int endIndex1 = startIndex1 + termAndConditions.length();

        String privacyPolicy = getString(R.string.privacy_policy);
        int startIndex2 = wordtoSpan.toString().
                indexOf(privacyPolicy);
        int endIndex2 = startIndex2 + privacyPolicy.length();

        // Each range needs its own span instance, because calling setSpan again with the same
        // object moves it rather than adding a second range.
        wordtoSpan.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.
                        load(getAppContext().getAssets(), getString(R.string.font_proximanovasemibold))),
                startIndex1, endIndex1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.
                        load(getAppContext().getAssets(), getString(R.string.font_proximanovasemibold))),
                startIndex2, endIndex2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // updateDrawState drops the default link underline and paints the phrase in the primary
        // colour.
        wordtoSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The page URL is the API base URL followed by a fixed path suffix.
                WebViewDialogFragment.newInstance(getString(R.string.terms_and_conditions),
                        ApiClient.getBaseUrl() + "terms-&-condition").show(
                        getFragmentManager(), getString(R.string.dialog));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(getAppContext(), R.color.colorPrimary));
            }
        }, startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordtoSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewDialogFragment.newInstance(getString(R.string.privacy_policy),
                        ApiClient.getBaseUrl() + "privacy-policy").show(
                        getFragmentManager(), getString(R.string.dialog));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(getAppContext(), R.color.colorPrimary));
            }
        }, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTermsAndConditions.setText(wordtoSpan);

        // Without LinkMovementMethod, touches on the text never reach the ClickableSpan callbacks.
        tvTermsAndConditions.setMovementMethod(new LinkMovementMethod());

        presenter = new SignUpPresenter();
        presenter.attachView(this);
    }


    @Override
    public void openHomeScreen() {
        startActivity(new Intent(getActivity(), HomeActivity.class));
        // Finishing the current activity means Back does not return to the sign-up screen.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1, the code set when the dialog opens, updates
        // tvCode; null data is ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    if (data != null)
                        tvCode.setText(data.getStringExtra("countryCode"));
                    break;
            }
        }
    }

    @OnClick({R.id.btnSignUp, R.id.tvCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSignUp:
                // The country code is sent untrimmed. The password is trimmed like the other
                // fields, so leading and trailing spaces never reach the presenter.
                presenter.signUp(etFirstName.getText().toString().trim(), etLastName.getText().toString().trim(),
                        etEmail.getText().toString().trim(), tvCode.getText().toString(),
                        etPhoneNumber.getText().toString().trim(), etPassword.getText().toString().trim());
                break;
            case R.id.tvCode:
                DialogFragment countryCodeDialog = new CountryCodesDialogFragment();
                countryCodeDialog.setTargetFragment(this, 1);
                countryCodeDialog.show(getFragmentManager(), getString(R.string.dialog));
                break;
        }
    }

    // Toggles password visibility when the drawable at the end of the field is tapped.
    @OnTouch({R.id.etPassword})
    public boolean onPasswordDrawableTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the end drawable, and it must be present. Only a
            // release whose x reaches that icon's width from the field's right edge toggles; for a
            // right edge of 1000 and an icon 48 wide, that means x of 952 or more.
            if (event.getRawX() >= (etPassword.getRight() - etPassword.getCompoundDrawables()[2].getBounds().width())) {
                int currentImageResId = (int) etPassword.getTag();
                int toBeSetImageResId;
                if (R.drawable.ic_visibilityon == currentImageResId) {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    toBeSetImageResId = R.drawable.ic_visibilityoff;
                } else {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    toBeSetImageResId = R.drawable.ic_visibilityon;
                }

                // Intrinsic bounds give the new icon its natural size, which the width check in
                // the next touch then uses.
                etPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, toBeSetImageResId, 0);
                etPassword.setTag(toBeSetImageResId);
                // Returning true consumes the release on the icon; returning false lets normal
                // text editing handle every other touch.
                return true;
            }
        }
        return false;
    }
}
