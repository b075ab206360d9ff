/*
 * Shows the account menu: the user's picture and name, a push-notification switch, and entries
 * that open other screens, web pages or dialogs. initViews creates an AccountPresenter, asks it
 * for the profile, and registers for the local "updateProfile" broadcast, which reloads the
 * profile; onDestroyView unregisters it. The presenter answers through showProfile and logout. A
 * click on a menu entry either puts a fragment in flFragmentContainer on the back stack, shows a
 * dialog fragment with this one as target, or asks the user to confirm logout. Changing the switch
 * sends PUSH_ON or PUSH_OFF to the presenter.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.UserProfile;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.activities.MainActivity;
import com.melmevik.centralsupercenter.views.dialogfragments.ChangePasswordDialogFragment;
import com.melmevik.centralsupercenter.views.dialogfragments.WebViewDialogFragment;

import app.network.ApiClient;
import app.presenter.AccountPresenter;
import app.presenter.BasePresenter;

import app.view.AccountView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MyAccountFragment extends BaseFragment implements AccountView {

    /**
     * 1 means notifications on and 0 means off. The same values are sent to the presenter and
     * compared with the profile's push flag.
     */
    public static final Integer PUSH_ON = 1;
    public static final Integer PUSH_OFF = 0;

    @BindView(R.id.sdvUserImage)
    SimpleDraweeView sdvUserImage;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.scPushNotifications)
    SwitchCompat switchCompat;

    private AccountPresenter presenter;
    /**
     * The receiver exists from construction but calls presenter. It is only registered in
     * initViews after presenter is set, so it never sees a null presenter.
     */
    private BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is only null-checked and its contents are never read; any "updateProfile"
            // broadcast triggers a reload.
            if (context != null && intent != null) {
                presenter.loadProfile();
            }
        }
    };

    /**
     * Swaps in the given fragment inside flFragmentContainer, using slide animations, on the back
     * stack so that back returns here. The tag may be null.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        CommonUtils.replaceFragmentWithBackStack(getFragmentManager(), R.animator.slide_right_in, 0, 0, R.animator.slide_right_out, fragment, tag, R.id.flFragmentContainer);
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Only "yes" reaches
     * presenter.logout; "no" just cancels the dialog.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.text_logout);
        builder.setMessage(R.string.logout_confirm)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.logout();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .show();
    }

    @Override
    public void logout() {
        // The session is cleared before MainActivity is started. CLEAR_TOP with NEW_TASK starts it
        // with the activities above any existing instance removed, and finish closes the current
        // activity.
        getSessionHelper().clearSession();
        startActivity(new Intent(getAppContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        getActivity().finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_account;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initViews() {
        // The cast in the navigation listener means the host must be HomeActivity.
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        tvTitle.setText(R.string.nav_my_account);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).openDrawer();
            }
        });

        // The presenter is attached before loadProfile so its reply has a view to reach. It is
        // also attached before the receiver is registered, because the receiver calls it.
        presenter = new AccountPresenter();
        presenter.attachView(this);
        presenter.loadProfile();

        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(profileUpdateReceiver, new IntentFilter("updateProfile"));
    }

    /**
     * Passes all three values to the presenter unchanged; no matching or emptiness check happens
     * here.
     */
    public void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        presenter.changePassword(oldPassword, newPassword, confirmPassword);
    }

    @OnClick({R.id.btnAccountDetails, R.id.tvOrderHistory, R.id.tvHelpAndFaqs, R.id.tvPushNotification, R.id.tvChangePassword, R.id.tvContactUs, R.id.tvAboutUs, R.id.tvLogout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAccountDetails:
                replaceFragment(new AccountDetailsFragment(), null);
                break;

            case R.id.tvOrderHistory:
                replaceFragment(new OrderHistoryFragment(), null);
                break;

            case R.id.tvHelpAndFaqs:
                // Each web page's URL is the API base URL plus a fixed path, such as the base
                // followed by "help-faq".
                showDialogFragment(WebViewDialogFragment.newInstance(getString(R.string.text_help_and_faq), ApiClient.getBaseUrl() + "help-faq"));
                break;

            case R.id.tvChangePassword:
                showDialogFragment(new ChangePasswordDialogFragment());
                break;

            case R.id.tvContactUs:
                replaceFragment(new ContactUsFragment(), null);
                break;

            case R.id.tvAboutUs:
                showDialogFragment(WebViewDialogFragment.newInstance(getString(R.string.text_about_us), ApiClient.getBaseUrl() + "about-us"));
                break;

            case R.id.tvLogout:
                showLogoutDialog();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in initViews, so each creation of the view registers once and
        // each destruction unregisters once.
        LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(profileUpdateReceiver);
        super.onDestroyView();
    }

    @Override
    public void showProfile(UserProfile profile) {
        // getDimension returns pixels as a float. The value is truncated to an int and used for
        // both width and height, giving a square image.
        int size = (int) getResources().getDimension(R.dimen.user_image_size);
        sdvUserImage.setImageURI(CommonUtils.getResizedImageUrl(profile.getImage(), size, size));
        // The placeholder is filled with the first name and then the last name, in that order.
        tvUserName.setText(String.format(getResources().getString(R.string.user_display_name_placeholder), profile.getFirstname(), profile.getLastname()));

        // setChecked calls the bound checked-change listener whenever the state actually changes,
        // so showing a profile whose flag differs from the switch also sends updatePushSetting to
        // the presenter.
        if (PUSH_ON == profile.getPushOn()) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }
    }

    @OnCheckedChanged({R.id.scPushNotifications})
    public void onCheckedChanged(boolean state) {
        if (state) {
            presenter.updatePushSetting(PUSH_ON);
        } else {
            presenter.updatePushSetting(PUSH_OFF);
        }
    }

    /**
     * All dialogs from this screen share one tag and request code 100, and this fragment is set as
     * their target.
     */
    public void showDialogFragment(DialogFragment dialogFragment) {
        dialogFragment.show(getFragmentManager(), getString(R.string.dialog));
        dialogFragment.setTargetFragment(this, 100);
    }
}
