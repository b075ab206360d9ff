/*
 * Base for the app's activities. Subclasses supply a layout, a presenter, a status-bar mode and
 * view setup through the abstract methods. onCreate calls them in a fixed order: it sets the
 * content view, binds with ButterKnife, colours the status bar and then calls setupView, so bound
 * views are ready inside setupView. It also implements the BaseView callbacks for loading dialogs
 * and messages. The context is wrapped so ViewPump can apply fonts, and the presenter is detached
 * in onDestroy. The dialog and session helpers are created on first use and reused.
 */
package com.melmevik.centralsupercenter.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.utils.CommonUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.presenter.BasePresenter;
import app.view.BaseView;

import session.SessionHelper;

import app.ui.DialogHelper;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    private DialogHelper dialogHelper;
    private SessionHelper sessionHelper;

    /**
     * Created on the first call and reused afterwards, so it never returns null.
     */
    public DialogHelper getDialogHelper() {
        if (this.dialogHelper == null) {
            this.dialogHelper = new DialogHelper(this);
        }
        return this.dialogHelper;
    }

    public SessionHelper getSessionHelper() {
        if (this.sessionHelper == null) {
            this.sessionHelper = new SessionHelper(this);
        }
        return this.sessionHelper;
    }

    /**
     * Clears the session, returns to the splash screen and closes this one.
     */
    public void onSessionExpired() {
        hideLoading();
        getSessionHelper().clearSession();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump intercept view inflation and apply the default
        // font set up in ApplicationGlobal.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    public void hideLoading() {
        if (getDialogHelper() != null)
            getDialogHelper().dismissProgress();
    }

    public void showLoading() {
        getDialogHelper().showProgress(getString(R.string.loading));
    }

    public boolean isNotAttached() {
        return false;
    }

    public Context getAppContext() {
        return this;
    }

    /**
     * A non-null messageText wins; otherwise the string resource resId is shown. The snackbar is
     * anchored to the content root view.
     */
    public void showMessage(int resId, String messageText, boolean isSnackbar) {
        if (getDialogHelper() != null) {
            if (isSnackbar)
                getDialogHelper().showSnackbar(findViewById(android.R.id.content), messageText == null ? getString(resId) : messageText);
            else
                getDialogHelper().showToast(messageText == null ? getString(resId) : messageText);
        }
    }

    @Override
    public void onBackPressed() {
        // Pops only when more than one entry is on the framework back stack. With a single entry,
        // such as the LoginFragment added by MainActivity, Back finishes the activity instead.
        if (getFragmentManager() != null && 1 < getFragmentManager().getBackStackEntryCount()) {
            getFragmentManager().popBackStackImmediate();
            // After a pop, asks MainActivity's logo receiver to fade the logo back in.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("hideUnhideLogo").putExtra("isHideLogo", false));
        } else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        //Set status bar color on Lollipop and above
        if (CommonUtils.isLollipopOrAbove()) {
            Window window = getWindow();
            // Transparent mode lets the layout draw behind the status bar, and LAYOUT_STABLE keeps
            // the insets from changing as system bars show or hide.
            if (isTransparentStatusBar()) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorTransparent));
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setupView();
    }

    @Override
    protected void onDestroy() {
        // The presenter can be null when setupView has not created one.
        if (getPresenter() != null)
            getPresenter().detach();
        super.onDestroy();
    }

    /**
     * Inflated in onCreate before binding and before setupView.
     */
    public abstract int getLayoutId();

    public abstract BasePresenter getPresenter();

    public abstract boolean isTransparentStatusBar();

    public abstract void setupView();
}
