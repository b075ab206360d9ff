/*
 * Splash screen that decides where the app goes at launch. setupView creates SplashPresenter and
 * asks it to check the session. The presenter answers through navigateToHome, which opens
 * HomeActivity and closes this screen, or through navigateToLogin, which slides the logo up and
 * then adds LoginFragment. A local broadcast receiver on "hideUnhideLogo" fades the logo out or
 * in; BaseActivity, for example, asks for it to reappear after a pop. The receiver is registered
 * in setupView and removed in onDestroy.
 */
package com.melmevik.centralsupercenter.views.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.fragments.LoginFragment;

import app.presenter.BasePresenter;
import app.presenter.SplashPresenter;

import app.ui.ScreenSizeHelper;

import app.view.SplashView;

/**
 * Splash Activity with animation on logo.
 */

public class MainActivity extends BaseActivity implements SplashView {

    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    private ScreenSizeHelper dimensionHelper;
    private SplashPresenter presenter;
    private BroadcastReceiver logoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                ObjectAnimator fadeAnim = null;
                long duration = 1000;
                // isHideLogo true fades from opaque to transparent over the platform's medium
                // animation time; false or a missing extra fades back in over 1000 ms. Each
                // animation starts from a fixed alpha, so the logo jumps to that value first.
                if (intent.getBooleanExtra("isHideLogo", false)) {
                    fadeAnim = ObjectAnimator.ofFloat(ivLogo, "alpha", 1, 0);
                    duration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
                } else {
                    fadeAnim = ObjectAnimator.ofFloat(ivLogo, "alpha", 0, 1);
                }
                fadeAnim.setDuration(duration).start();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    public ScreenSizeHelper getDimensionHelper() {
        if (dimensionHelper == null) {
            dimensionHelper = new ScreenSizeHelper(this);
        }
        return dimensionHelper;
    }

    @Override
    public void navigateToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void navigateToLogin() {
        // Moves the logo up by 30 percent of the screen height over 800 ms, and the login screen
        // is added only when the move ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivLogo, "translationY", 0, -getDimensionHelper().percentOfScreenHeight(30));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // commitAllowingStateLoss lets the login screen be added even if the animation
                // ends after the activity has saved its state, where commit would throw. With this
                // as the only back-stack entry, BaseActivity's Back finishes the activity instead
                // of popping it.
                getFragmentManager().beginTransaction().setCustomAnimations(R.animator.fade_in, 0, R.animator.fade_in, 0).add(R.id.flFragmentContainer, new LoginFragment(), null)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(800).start();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoReceiver);
        super.onDestroy();
    }

    @Override
    public void setupView() {
        presenter = new SplashPresenter();
        presenter.attach(this);
        presenter.checkSession();

        LocalBroadcastManager.getInstance(this).registerReceiver(logoReceiver, new IntentFilter("hideUnhideLogo"));
    }
}
