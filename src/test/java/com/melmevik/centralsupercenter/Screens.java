/*
 * Shared helpers for the screen tests. They point the app at a stub API server through the
 * api.base.url system property, start it to its login form, log in to Home, then read or drive
 * what Home's fragment stack shows. Server-side setup bypasses the UI through api and apiAs, which
 * send raw HTTP, and call, which runs the app's own repository code. Nearly every wait goes
 * through idleUntil, which advances the main looper's clock and sleeps a little, so replies from
 * the server's threads can land. The base URL has to be set before the app is launched;
 * loginScreen sets it again before each launch.
 */
package com.melmevik.centralsupercenter;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melmevik.centralsupercenter.models.pojos.Address;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.api.ApiResponse;
import app.network.ApiClient;
import app.network.ResponseCallback;
import app.repository.AddressRepository;
import io.reactivex.disposables.Disposable;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the stub API server the app is pointed at, the app started up to
 * its login form, waiting for replies, and reading what a view tree shows.
 */
final class Screens {

    /**
     * Started on first use and kept here, so later useStubServer() calls reuse the same server
     * instead of starting another.
     */
    private static StubServer server;
    /** The stub server that the screens started next talk to. */
    private static String baseUrl;

    private Screens() {
    }

    /** Points the app at another stub server, seeded from a test's own file. */
    static StubServer useStubServer(String seed) throws IOException {
        // Port 0 lets the system pick a free port, which the server's baseUrl then carries; this
        // server is not stored in the shared field, so a later useStubServer() switches back to
        // the shared one.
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
        // Set again even when baseUrl is known, because a test may have changed the property, as
        // the failed-search test does.
        System.setProperty("api.base.url", baseUrl);
        Activity splash = AppStart.launch();
        // Moves the looper clock four seconds ahead at once; no real time passes here.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return splash;
    }

    /** Logs in as Jane through the login form and opens the Home screen that the log-in starts. */
    static Activity homeScreen() throws Exception {
        return homeScreen("jane@example.com");
    }

    /** The email of the user newUserHomeScreen signed up last. */
    static String email;

    /** Signs a new user up on the stub server, so that nothing other tests do shows, and logs in. */
    static Activity newUserHomeScreen() throws Exception {
        useStubServer();
        // nanoTime makes each email unique within the run, so the signup never collides with an
        // account an earlier test made.
        email = "user-" + System.nanoTime() + "@example.com";
        // Sent with an empty session, as a client that has none; the password here is the one
        // homeScreen always types.
        apiAs("", "signup", "{\"firstname\":\"Amy\",\"lastname\":\"Lee\",\"email\":\"" + email
                + "\",\"password\":\"secret123\",\"country_code\":\"+1\",\"phone\":\"5550123\"}");
        return homeScreen(email);
    }

    static Activity homeScreen(String email) throws Exception {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret123");
        login.findViewById(R.id.btnLogin).performClick();
        // Login starts Home through an intent; the wait ends once that intent is recorded, or at
        // idleUntil's limit.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Robolectric records but does not start the next activity, so Home is built from the
        // recorded intent, keeping any extras the login put on it.
        Activity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return home;
    }

    /** The fragment on top of the Home screen's fragment stack. */
    static Fragment topFragment(Activity home) {
        return home.getFragmentManager().findFragmentById(R.id.flFragmentContainer);
    }

    /**
     * Picks a drawer entry as a tap does. The drawer's slide, drawn frame by frame on a device,
     * ends at once here.
     */
    static void pickFromDrawer(Activity home, int group, int child) {
        ExpandableListView menu = home.findViewById(R.id.expandableListView);
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        // Opening and closing without animation makes the drawer's state change immediately.
        drawer.openDrawer(GravityCompat.START, false);
        // The expandable list's click takes a flat position, so the group and child are packed and
        // then converted to one.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        drawer.closeDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
    }

    /** A server reply, asked with the app's session; with a JSON body, posted. */
    static String api(String path, String... json) throws Exception {
        // The session id comes from the app's session preferences, so the request acts as the
        // signed-in user; with no session it is sent empty.
        return apiAs(RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).getString("session_id", ""), path, json);
    }

    /** A server reply, asked as another client would, with the given session. */
    static String apiAs(String session, String path, String... json) throws Exception {
        // The base URL comes from ApiClient, so requests reach whichever server the app now uses.
        URLConnection connection = new URL(ApiClient.getBaseUrl() + path).openConnection();
        connection.setRequestProperty("Session-Id", session);
        // Writing a body on an HTTP URLConnection turns the request into a POST; with no body it
        // stays a GET.
        if (json.length > 0) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(json[0].getBytes("UTF-8"));
        }
        // The \A delimiter makes next() return the whole body as one token; an empty body throws
        // NoSuchElementException.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Runs one of the app's repository calls and waits for its reply. */
    static ApiResponse<?> call(Function<ResponseCallback, Disposable> request) throws InterruptedException {
        AtomicReference<ApiResponse<?>> reply = new AtomicReference<>();
        // The callback only stores the reply; the wait below runs the main looper, letting a reply
        // delivered there arrive.
        request.apply(new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse<?> response) {
                reply.set(response);
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure is rethrown as an assertion error from inside the callback.
                throw new AssertionError(t);
            }
        });
        idleUntil(() -> reply.get() != null);
        // Null if no reply came within idleUntil's limit.
        return reply.get();
    }

    /** Saves an address on the server through the app's repository; its id. */
    static Integer saveAddress(String street, String state) throws InterruptedException {
        // Passes null as the first argument and unwraps the reply's data as an Address to read the
        // id the server gave it.
        return ((Address) call(callback -> new AddressRepository().saveAddress(null,
                "Amy", "Lee", "+1", "5550123", street, "Nassau", state, "Bahamas", "N-1", callback)).getData()).getAddressId();
    }

    /** The web dialog shows the server's page, and the page is there; then it is closed. */
    static void assertPage(DialogFragment web, String page) throws Exception {
        String url = shadowOf((WebView) web.getDialog().findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(ApiClient.getBaseUrl() + page, url);
        // Fetches the same URL directly to check the server answers it with 200.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        web.dismiss();
        // Waits until the fragment is detached, so the next lookup by tag does not find this one.
        idleUntil(() -> !web.isAdded());
    }

    /** The view of the screen on top of the Home screen's fragment stack. */
    static View topScreen(Activity home) {
        // Throws if the container holds no fragment.
        return home.getFragmentManager().findFragmentById(R.id.flFragmentContainer).getView();
    }

    static DialogFragment dialog(Activity activity) throws InterruptedException {
        // The app adds its dialogs under the tag held in R.string.dialog.
        return dialog(activity, activity.getString(R.string.dialog));
    }

    static DialogFragment dialog(Activity activity, String tag) throws InterruptedException {
        idleUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * On the product detail screen on top: opens the heart's picker of saved lists, ticks exactly
     * the lists at these rows, saves, and waits for the server's reply.
     */
    static void tickLists(Activity home, boolean... ticks) throws InterruptedException {
        topScreen(home).findViewById(R.id.ivAddProductToList).performClick();
        DialogFragment picker = dialog(home);
        RecyclerView lists = picker.getDialog().findViewById(R.id.recyclerView);
        // Waits for one row per requested tick and for the refresh spinner to stop, so the boxes
        // show the saved state before any is toggled.
        idleUntil(() -> lists.getChildCount() == ticks.length
                && !((SwipeRefreshLayout) picker.getDialog().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        for (int i = 0; i < ticks.length; i++) {
            CheckBox box = lists.getChildAt(i).findViewById(R.id.cbSelectList);
            // Only boxes in the wrong state are clicked; rows already matching their tick are left
            // alone, so each box ends exactly as asked.
            if (box.isChecked() != ticks[i]) {
                box.performClick();
                ShadowLooper.idleMainLooper();
            }
        }
        // The save ends with a toast; counting before the tap lets the wait tell the new toast
        // from earlier ones.
        int toasts = ShadowToast.shownToastCount();
        picker.getDialog().findViewById(R.id.tvAdd).performClick();
        idleUntil(() -> !picker.isAdded() && ShadowToast.shownToastCount() > toasts);
    }

    /**
     * Runs the main looper, moving its clock on in small steps so that animations and queued
     * snackbars go on, until the condition holds; a few seconds of real time at most, for replies.
     */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 20 ms looper time and 5 ms real sleep: about 20 seconds on the
        // looper clock and at least 5 seconds of real time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        // The result is the final check, so callers assert on it, or ignore it when the wait only
        // serves as a pause.
        return condition.getAsBoolean();
    }

    /**
     * Whether the screen showed this message; waits until it has gone again, as a snackbar does,
     * so that the next message is not queued behind it.
     */
    static boolean showsMessage(Activity activity, String text) throws InterruptedException {
        // Both waits must succeed; a message still showing at the limit counts as not shown.
        return idleUntil(() -> shows(activity, text)) && idleUntil(() -> !shows(activity, text));
    }

    /** Whether a shown TextView in the tree holds exactly this text. */
    static boolean shows(View view, String text) {
        // isShown needs the view and all its ancestors visible, so text inside a hidden part of
        // the tree does not count; the match is exact, not a substring.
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

    /** Whether the shared progress dialog is on screen. */
    static boolean progressShows() {
        // Any dialog that is showing and contains the spinner view counts.
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.spinKitView) != null);
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }
}
