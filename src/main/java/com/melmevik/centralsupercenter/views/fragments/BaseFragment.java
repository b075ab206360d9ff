/*
 * Base class for screens that share a toolbar, a cart badge, messages and a presenter. Subclasses
 * supply the layout id, the presenter and initViews. The lifecycle runs in order: onCreateView
 * inflates, onViewCreated binds the views, and onActivityCreated sets up the dialog helper,
 * toolbar, badge and cart-count receiver before it calls initViews. onDestroyView undoes that
 * setup. The cart count is shared through CommonUtils and the "updateCartCount" broadcast, so
 * every open screen shows the same badge.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.activities.BaseActivity;
import com.melmevik.centralsupercenter.views.activities.MainActivity;

import app.ui.DialogHelper;
import com.melmevik.centralsupercenter.views.listeners.CartActionListener;
import app.presenter.BasePresenter;
import app.presenter.CartPresenter;
import app.view.BaseView;
import session.SessionHelper;

public abstract class BaseFragment extends Fragment implements CartActionListener, BaseView {

    /**
     * Every base view is bound as optional, so a field is null when the layout lacks it, and each
     * use checks for that.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.flCheckout) FrameLayout flCheckout;
    @BindView(R.id.ivMenuCheckOut) ImageView ivMenuCheckOut;
    @BindView(R.id.ivMenuNotification) ImageView ivMenuNotification;
    @BindView(R.id.tvMenuCheckOutBadge) TextView tvMenuCheckOutBadge;
    @BindView(R.id.ivMenuShare) ImageView ivMenuShare;

    private Unbinder unbinder;
    private DialogHelper dialogHelper;

    /**
     * A missing extra reads as 0 and hides the badge. The count is also stored so screens created
     * later start with it in onActivityCreated.
     */
    private BroadcastReceiver cartCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                int cartCount = intent.getIntExtra("cartCount", 0);
                setCartBadge(cartCount);
                CommonUtils.setCartCount(cartCount);
            }
        }
    };

    /**
     * The message is shown as a toast, which outlives the activity that finishes next. It runs
     * before finish, while the fragment is still attached. NEW_TASK together with CLEAR_TOP starts
     * MainActivity with the activities above it cleared.
     */
    public void onSessionExpired() {
        getSessionHelper().clearSession();
        showMessage(R.string.session_expired, null, false);
        startActivity(new Intent(getActivity(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        getActivity().finish();
    }

    public abstract int getLayoutResId();

    public void hideLoading() {
        if (dialogHelper != null) {
            dialogHelper.dismissProgress();
        }
    }

    public abstract BasePresenter getPresenter();

    public abstract void initViews();

    /**
     * Only a CartPresenter handles quantity changes; with any other presenter the call does
     * nothing.
     */
    @Override
    public void onPresenterAction(final Boolean showLoading, final Integer productId,
                                  final Integer quantity, final View v) {
        if (getPresenter() != null && getPresenter() instanceof CartPresenter) {
            ((CartPresenter) getPresenter()).updateQuantity(showLoading, productId, quantity, v);
        }
    }

    /**
     * The host activity must be a BaseActivity.
     */
    public SessionHelper getSessionHelper() {
        return ((BaseActivity) getActivity()).getSessionHelper();
    }

    /**
     * Finds the dialog shown with the shared tag R.string.dialog; if none is showing, nothing
     * happens.
     */
    public void dismissDialogFragment() {
        DialogFragment dialog = (DialogFragment) getFragmentManager()
                .findFragmentByTag(getString(R.string.dialog));
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCartBadge(int cartCount) {
        if (tvMenuCheckOutBadge != null) {
            // Zero uses INVISIBLE, not GONE, so the badge keeps its space; for example, 3 shows
            // the text "3".
            if (cartCount == 0) {
                tvMenuCheckOutBadge.setVisibility(View.INVISIBLE);
            } else {
                tvMenuCheckOutBadge.setVisibility(View.VISIBLE);
                tvMenuCheckOutBadge.setText(String.valueOf(cartCount));
            }
        }
    }

    /**
     * A non-null message overrides messageResId. Nothing is shown once the view is destroyed
     * (dialogHelper is null) or the fragment is detached.
     */
    public void showMessage(int messageResId, String message, boolean isSnackbar) {
        if (dialogHelper != null && !isNotAttached()) {
            if (isSnackbar) {
                dialogHelper.showSnackbar(getView(), (message == null
                        ? getString(messageResId) : message));
            } else {
                dialogHelper.showToast((message == null
                        ? getString(messageResId) : message));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // dialogHelper is set only here, so showMessage and showLoading calls made before this
        // point are dropped.
        dialogHelper = ((BaseActivity) getActivity()).getDialogHelper();

        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow pops this screen off the back stack immediately.
                    getFragmentManager().popBackStackImmediate();
                }
            });

            if (ivMenuCheckOut != null) {
                ivMenuCheckOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.addFragment(getFragmentManager(),
                                R.animator.overshoot_slide_up,
                                0,
                                0,
                                R.animator.overshoot_slide_down,
                                new CheckoutFragment(), null, R.id.flFragmentContainer);
                    }
                });
            }

            if (ivMenuNotification != null) {
                ivMenuNotification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.addFragment(getFragmentManager(),
                                R.animator.overshoot_slide_up,
                                0,
                                0,
                                R.animator.overshoot_slide_down,
                                new NotificationFragment(), null, R.id.flFragmentContainer);
                    }
                });
            }
        }

        // The badge is seeded from the stored count before the receiver starts delivering updates.
        setCartBadge(CommonUtils.getCartCount());

        // Register to receive cart count update message
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(cartCountReceiver, new IntentFilter("updateCartCount"));

        // Runs last so subclasses see bound views, a ready dialogHelper and a configured toolbar.
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered before unbinding. Nulling dialogHelper turns later
        // message and loading calls into no-ops, and the presenter is detached so it stops calling
        // into this view.
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(cartCountReceiver);
        // The unbinder is created in onViewCreated, and calling unbind twice fails.
        unbinder.unbind();
        dialogHelper = null;
        if(getPresenter() != null) {
            getPresenter().detach();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after super, and subclass bindings fill both these base fields and their
        // own.
        unbinder = ButterKnife.bind(this, view);
    }

    public boolean isNotAttached() {
        // True when there is no host activity or the fragment is not added; showMessage checks
        // this before it calls getString or getView.
        return (getActivity() == null || !isAdded());
    }

    public Context getAppContext() {
        // Returns the host activity, not the application context, so it is null once the fragment
        // is detached.
        return getActivity();
    }

    public void showLoading() {
        if (dialogHelper != null) {
            dialogHelper.showProgress(getString(R.string.loading));
        }
    }
}
