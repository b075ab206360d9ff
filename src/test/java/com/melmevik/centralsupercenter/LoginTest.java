/*
 * Robolectric tests of the login screen against the stub server. Each test fills the email and
 * password fields, clicks login, then checks the activity started next, the session SessionHelper
 * stores, or the message shown. One test holds a silent socket so that a request stays outstanding
 * while a second login starts. Another drives the forgot-password dialog and reads the server's
 * reply from the latest toast.
 */
package com.melmevik.centralsupercenter;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;

import com.melmevik.centralsupercenter.views.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import app.network.ApiClient;

import session.SessionHelper;

import static com.melmevik.centralsupercenter.Screens.idleUntil;
import static com.melmevik.centralsupercenter.Screens.loginScreen;
import static com.melmevik.centralsupercenter.Screens.showsMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Only fills the fields and clicks, without waiting, so each caller waits for its own outcome.
     */
    private static void logIn(Activity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.etEmail)).setText(email);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void logInSavesTheSessionAndOpensHome() throws Exception {
        Activity screen = loginScreen();
        // The email has surrounding spaces, yet the test expects the login to succeed.
        logIn(screen, " jane@example.com ", "secret123");

        // Peek waits without consuming the intent; getNextStartedActivity then takes it.
        assertTrue(idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        SessionHelper session = new SessionHelper(RuntimeEnvironment.getApplication());
        assertTrue(session.isLoggedIn());
        // The stored profile comes from the server's reply, so the session holds more than a
        // logged-in flag.
        assertEquals("Jane", session.getProfile().getFirstname());
    }

    @Test
    public void logInChecksEmailThenPasswordThenShowsTheServersError() throws Exception {
        Activity screen = loginScreen();
        // The checks run in order: an empty email is reported first, then a password of a single
        // space counts as empty, and only then is the server's own error text shown.
        logIn(screen, "", "");
        assertTrue(showsMessage(screen, screen.getString(R.string.empty_email)));

        logIn(screen, "jane@example.com", " ");
        assertTrue(showsMessage(screen, screen.getString(R.string.empty_password)));

        logIn(screen, "jane@example.com", "wrong-password");
        assertTrue(showsMessage(screen, "The email or password is incorrect."));
        // A failed login must neither start another activity nor store a session.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertFalse(new SessionHelper(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void aSecondLogInWhileTheFirstIsOutLeavesNoProgressBehind() throws Exception {
        Activity screen = loginScreen();
        String server = ApiClient.getBaseUrl();
        // Port 0 binds any free port. Nothing ever answers on it, so the first request is still
        // outstanding when the second login starts.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("api.base.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            logIn(screen, "jane@example.com", "secret123");
            // Runs the main looper so the first request is sent before the second tap.
            ShadowLooper.idleMainLooper();
            logIn(screen, "jane@example.com", "secret123");
        } finally {
            // Restores the saved URL even if a step throws.
            System.setProperty("api.base.url", server);
        }
        assertTrue(showsMessage(screen, screen.getString(R.string.retrofit_failure)));
        // Both requests must clear their progress indicator. One left behind by the first would
        // keep it showing.
        assertTrue(idleUntil(() -> !Screens.progressShows()));
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() throws Exception {
        Activity screen = loginScreen();
        screen.findViewById(R.id.tvForgotPassword).performClick();
        // The dialog is found by its tag, so the test waits until the fragment manager has added
        // it.
        idleUntil(() -> screen.getFragmentManager().findFragmentByTag(screen.getString(R.string.dialog)) != null);
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag(screen.getString(R.string.dialog));

        ((EditText) dialog.getDialog().findViewById(R.id.etEmailForForgotPassword)).setText("nobody@example.com");
        dialog.getDialog().findViewById(R.id.btnSubmit).performClick();
        // For an unknown address, the server's error message reaches the user as a toast. The same
        // dialog then accepts a known address and shows the success message.
        assertTrue(idleUntil(() -> "No account was found for nobody@example.com.".equals(ShadowToast.getTextOfLatestToast())));

        ((EditText) dialog.getDialog().findViewById(R.id.etEmailForForgotPassword)).setText("jane@example.com");
        dialog.getDialog().findViewById(R.id.btnSubmit).performClick();
        assertTrue(idleUntil(() -> "A link to reset your password has been sent to jane@example.com.".equals(ShadowToast.getTextOfLatestToast())));
    }
}
