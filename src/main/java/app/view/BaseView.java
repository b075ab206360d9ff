/*
 * Gives a presenter what it needs from any screen: feedback, progress, attachment state, the
 * context and the session, plus a hook for an expired session.
 */
package app.view;

import android.content.Context;

import session.SessionHelper;

/**
 * What every presenter asks of its view. BaseFragment (and BaseActivity where an activity is the
 * view) implements it.
 */
public interface BaseView {

    void showMessage(int messageResId, String message, boolean isSnackbar);

    void showLoading();

    void hideLoading();

    boolean isNotAttached();

    Context getAppContext();

    SessionHelper getSessionHelper();

    void onSessionExpired();
}
