package com.melmevik.centralsupercenter;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melmevik.centralsupercenter.views.activities.HomeActivity;

import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the stub API server the app is pointed at, the app started up to
 * its login form, waiting for replies, and reading what a view tree shows.
 */
final class Screens {

    private static StubServer server;
    /** The stub server that the screens started next talk to. */
    private static String baseUrl;

    private Screens() {
    }

    /** Points the app at another stub server, seeded from a test's own file. */
    static StubServer useStubServer(String seed) throws IOException {
        StubServer other = StubServer.start(0, java.nio.file.Paths.get(seed));
        baseUrl = other.baseUrl();
        System.setProperty("api.base.url", baseUrl);
        return other;
    }

    static void useStubServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        baseUrl = server.baseUrl();
        System.setProperty("api.base.url", baseUrl);
    }

    /** Starts the app without a session and waits out the splash. */
    static Activity loginScreen() throws Exception {
        if (baseUrl == null) {
            useStubServer();
        }
        System.setProperty("api.base.url", baseUrl);
        Activity splash = AppStart.launch();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return splash;
    }

    /** Logs in as Jane through the login form and opens the Home screen that the log-in starts. */
    static Activity homeScreen() throws Exception {
        return homeScreen("jane@example.com");
    }

    /** Signs a new user up on the stub server, so that nothing other tests do shows, and logs in. */
    static Activity newUserHomeScreen() throws Exception {
        useStubServer();
        String email = "user-" + System.nanoTime() + "@example.com";
        HttpURLConnection signUp = (HttpURLConnection) new URL(server.baseUrl() + "signup").openConnection();
        signUp.setDoOutput(true);
        signUp.setRequestProperty("Content-Type", "application/json");
        signUp.getOutputStream().write(("{\"firstname\":\"Ann\",\"lastname\":\"Lee\",\"email\":\"" + email
                + "\",\"password\":\"secret123\",\"country_code\":\"+1\",\"phone\":\"5550123\"}").getBytes("UTF-8"));
        signUp.getInputStream().close();
        return homeScreen(email);
    }

    static Activity homeScreen(String email) throws Exception {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret123");
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return home;
    }

    /** The view of the screen on top of the Home screen's fragment stack. */
    static View topScreen(Activity home) {
        return home.getFragmentManager().findFragmentById(R.id.flFragmentContainer).getView();
    }

    static DialogFragment dialog(Activity activity) throws InterruptedException {
        idleUntil(() -> activity.getFragmentManager().findFragmentByTag(activity.getString(R.string.dialog)) != null);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(activity.getString(R.string.dialog));
    }

    /**
     * On the product detail screen on top: opens the heart's picker of saved lists, ticks exactly
     * the lists at these rows, saves, and waits for the server's reply.
     */
    static void tickLists(Activity home, boolean... ticks) throws InterruptedException {
        topScreen(home).findViewById(R.id.ivAddProductToList).performClick();
        DialogFragment picker = dialog(home);
        RecyclerView lists = picker.getDialog().findViewById(R.id.recyclerView);
        idleUntil(() -> lists.getChildCount() == ticks.length
                && !((SwipeRefreshLayout) picker.getDialog().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        for (int i = 0; i < ticks.length; i++) {
            CheckBox box = lists.getChildAt(i).findViewById(R.id.cbSelectList);
            if (box.isChecked() != ticks[i]) {
                box.performClick();
                ShadowLooper.idleMainLooper();
            }
        }
        int toasts = ShadowToast.shownToastCount();
        picker.getDialog().findViewById(R.id.tvAdd).performClick();
        idleUntil(() -> !picker.isAdded() && ShadowToast.shownToastCount() > toasts);
    }

    /**
     * Runs the main looper, moving its clock on in small steps so that animations and queued
     * snackbars go on, until the condition holds; a few seconds of real time at most, for replies.
     */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        return condition.getAsBoolean();
    }

    /**
     * Whether the screen showed this message; waits until it has gone again, as a snackbar does,
     * so that the next message is not queued behind it.
     */
    static boolean showsMessage(Activity activity, String text) throws InterruptedException {
        return idleUntil(() -> shows(activity, text)) && idleUntil(() -> !shows(activity, text));
    }

    /** Whether a shown TextView in the tree holds exactly this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }
}
