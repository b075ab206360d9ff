/*
 * Robolectric tests that drive the account screens: My account, password change, account details
 * with photo and addresses, help pages, the contact form and order history. Each outcome is
 * checked both on screen and on the API server. Server state is read back separately, either
 * through the app's own repositories via call or with raw JSON posts under a chosen session, for
 * example a fresh login to see stored settings. Helpers tap and then wait with idleUntil until the
 * expected fragment is on top. All tests share the session preferences and the api.base.url system
 * property, which one test changes and then restores.
 */
package com.melmevik.centralsupercenter;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmevik.centralsupercenter.models.pojos.Address;
import com.melmevik.centralsupercenter.views.activities.MainActivity;
import com.melmevik.centralsupercenter.views.fragments.AccountDetailsFragment;
import com.melmevik.centralsupercenter.views.fragments.ContactUsFragment;
import com.melmevik.centralsupercenter.views.fragments.LoginFragment;
import com.melmevik.centralsupercenter.views.fragments.MyAccountFragment;
import com.melmevik.centralsupercenter.views.fragments.OrderHistoryDetailFragment;
import com.melmevik.centralsupercenter.views.fragments.OrderHistoryFragment;
import com.melmevik.centralsupercenter.views.fragments.SendMessageFragment;
import com.melmevik.centralsupercenter.views.fragments.ShippingAddressFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.network.ApiClient;
import app.repository.CartRepository;
import app.repository.OrderRepository;
import app.repository.ProfileRepository;
import app.ui.StoragePaths;
import session.SessionHelper;

import static com.melmevik.centralsupercenter.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Sets the text of each view id given with its text. */
    private static void type(View root, Object... idsAndTexts) {
        // Arguments come in id/text pairs. An odd count fails on the missing last text, an id that
        // is not an Integer or a text that is not a String fails on the cast, and an id absent
        // from root fails on the null view.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) root.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Taps the view and waits for a screen of the given class to come on top. */
    private static View open(View tapped, Activity home, Class<? extends Fragment> screen) throws InterruptedException {
        tapped.performClick();
        // Waits for the view too, because a fragment can be on top before its view has been
        // created, and the caller searches that view straight away.
        assertTrue(idleUntil(() -> screen.isInstance(topFragment(home)) && topFragment(home).getView() != null));
        return topFragment(home).getView();
    }

    /** Opens My account through the drawer's quick-navigation entry. */
    private static View myAccount(Activity home) throws InterruptedException {
        pickFromDrawer(home, 0, 1);
        assertTrue(idleUntil(() -> topFragment(home) instanceof MyAccountFragment));
        return topFragment(home).getView();
    }

    @SuppressWarnings("unchecked")
    private static List<Address> savedAddresses() throws InterruptedException {
        // The cast is unchecked; loadAddresses is expected to deliver a list of Address as its
        // data.
        return (List<Address>) call(callback -> new ProfileRepository().loadAddresses(callback)).getData();
    }

    /** Posts to the stub server as another client would, with the given session. */
    private static JsonObject post(String path, String json, String session) throws Exception {
        // The reply is parsed as a JSON object, so a non-object reply fails here rather than in
        // the assertion.
        return JsonParser.parseString(apiAs(session, path, json)).getAsJsonObject();
    }

    private static JsonObject logIn(String password) throws Exception {
        // An empty session posts as a client without one, as a fresh login does.
        return post("login", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}", "");
    }

    private static SessionHelper session() {
        // A new helper reads the current preferences each time. Its constructor also resets
        // ApiClient's session id to the stored one as a side effect.
        return new SessionHelper(RuntimeEnvironment.getApplication());
    }

    /** Places orders as the checkout does, through the app's cart and order repositories. */
    private static void placeOrders(int count) throws InterruptedException {
        // One address serves every order, while the cart is filled again before each order is
        // placed.
        Integer address = saveAddress("1 Bay Street", "New Providence");
        for (int i = 0; i < count; i++) {
            call(callback -> new CartRepository().updateQuantity(101, 2, callback));
            call(callback -> new CartRepository().updateQuantity(102, 1, callback));
            call(callback -> new OrderRepository().placeOrder("", "2027-01-04", "10:00 - 12:00", null, null, address, callback));
        }
    }

    private static RecyclerView orderHistory(Activity home) throws InterruptedException {
        return open(myAccount(home).findViewById(R.id.tvOrderHistory), home, OrderHistoryFragment.class).findViewById(R.id.recyclerView);
    }

    @Test
    public void myAccountShowsTheProfileAndLogOutAsksThenReturnsToTheLoginForm() throws Exception {
        Activity home = homeScreen();
        // Read before logging out, because logging out clears the preferences; the old id is
        // needed later to ask the server about that session.
        String sessionId = RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).getString("session_id", "");
        View account = myAccount(home);
        assertTrue(shows(account, "Jane Doe"));
        assertTrue(((SwitchCompat) account.findViewById(R.id.scPushNotifications)).isChecked());

        account.findViewById(R.id.tvLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logging out starts a new activity; waiting for it ensures the logout work has run.
        assertTrue(idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertFalse(session().isLoggedIn());
        // The server must have ended the old session, not just the app forgetting it.
        assertEquals("session_expired", post("logout", "{}", sessionId).get("status").getAsString());
        // Builds the started activity from the recorded intent and lets 4 s of looper time pass so
        // the splash can move on to the login form.
        Activity splash = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(topFragment(splash) instanceof LoginFragment);
    }

    @Test
    public void thePushSettingIsSentAndKeptOnlyOnceTheServerAcceptsIt() throws Exception {
        Activity home = newUserHomeScreen();
        SwitchCompat push = myAccount(home).findViewById(R.id.scPushNotifications);
        assertTrue(push.isChecked());
        // Showing the profile sends the setting it shows; its reply comes first. Any reply may close
        // the shared progress dialog, so the wait also gives the local server's reply time to come.
        long settled = System.currentTimeMillis() + 500;
        // This wait's result is not asserted; it only lets the initial exchange settle before the
        // switch is tapped.
        idleUntil(() -> System.currentTimeMillis() > settled
                && org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        push.performClick();
        // The local profile changes only once the server has replied.
        assertTrue(idleUntil(() -> session().getProfile().getPushOn() == 0));
        // A fresh login reads the stored setting back from the server, independent of the app's
        // copy.
        assertEquals(0, logIn("secret123").getAsJsonObject("data").getAsJsonObject("profile").get("push_on").getAsInt());

        String server = ApiClient.getBaseUrl();
        int closedPort;
        // Port 0 gets a free port from the system, and closing the socket leaves nothing listening
        // there, so a request to it fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("api.base.url", "http://localhost:" + closedPort + "/api/v1/");
        try {
            push.performClick();
            // The tap's request goes to the closed port and fails, and the app shows its generic
            // failure message.
            assertTrue(showsMessage(home, home.getString(R.string.retrofit_failure)));
        } finally {
            // Restored in finally so that later tests reach the server again even if the assertion
            // fails.
            System.setProperty("api.base.url", server);
        }
        // After the failed request the saved setting is still the earlier value of 0.
        assertEquals(0, (int) session().getProfile().getPushOn());
    }

    @Test
    public void changingThePasswordShowsTheServersMessageAndTheNewOneLogsIn() throws Exception {
        Activity home = newUserHomeScreen();
        myAccount(home).findViewById(R.id.tvChangePassword).performClick();
        DialogFragment dialog = dialog(home, home.getString(R.string.dialog));
        type(dialog.getDialog().getWindow().getDecorView(), R.id.etOldPassword, "secret123", R.id.etNewPassword, "better456", R.id.etConfirmPassword, "better456");
        dialog.getDialog().findViewById(R.id.btnChangePassword).performClick();
        // Both must hold: the server's message is shown, and the dialog has closed.
        assertTrue(idleUntil(() -> "Your password has been changed.".equals(ShadowToast.getTextOfLatestToast()) && !dialog.isAdded()));
        // The new password now logs in and the old one is rejected.
        assertEquals("success", logIn("better456").get("status").getAsString());
        assertEquals("error", logIn("secret123").get("status").getAsString());
    }

    @Test
    public void thePasswordChecksRunInOrderAndTheServerChecksTheOldPassword() throws Exception {
        Activity home = homeScreen();
        myAccount(home).findViewById(R.id.tvChangePassword).performClick();
        DialogFragment dialog = dialog(home, home.getString(R.string.dialog));
        // Each row holds the old, new and confirm entries and the toast expected for them. Every
        // row gets past the previous row's check, so a pass proves the checks run in this order.
        // Only the last row reaches the server.
        String[][] tries = {{"", "", "", home.getString(R.string.empty_old_password)},
                {"secret123", "", "", home.getString(R.string.empty_new_password)},
                {"secret123", "12345", "12345", home.getString(R.string.invalid_new_password)},
                {"secret123", "better456", "better457", home.getString(R.string.password_did_not_match)},
                {"wrong-password", "better456", "better456", "The old password is incorrect."}};
        for (String[] attempt : tries) {
            // Runs pending main-thread work from the previous attempt before the fields are typed
            // again.
            ShadowLooper.idleMainLooper();
            type(dialog.getDialog().getWindow().getDecorView(), R.id.etOldPassword, attempt[0], R.id.etNewPassword, attempt[1], R.id.etConfirmPassword, attempt[2]);
            dialog.getDialog().findViewById(R.id.btnChangePassword).performClick();
            assertTrue(attempt[3], idleUntil(() -> attempt[3].equals(ShadowToast.getTextOfLatestToast())));
            // Without a reset, the wait in the next round could match a toast that was already
            // showing.
            ShadowToast.reset();
        }
        // The dialog must stay open after every kind of failure.
        assertTrue(dialog.isAdded());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void accountDetailsUpdatesTheProfileWithAPhotoAndMyAccountShowsIt() throws Exception {
        Activity home = newUserHomeScreen();
        View details = open(myAccount(home).findViewById(R.id.btnAccountDetails), home, AccountDetailsFragment.class);
        // The form starts filled from the new user's profile.
        assertEquals("Amy", ((EditText) details.findViewById(R.id.etFirstName)).getText().toString());

        details.findViewById(R.id.tvCountryCode).performClick();
        DialogFragment picker = dialog(home, home.getString(R.string.dialog));
        ((SearchView) picker.getDialog().findViewById(R.id.searchView)).setQuery("Bahamas", false);
        RecyclerView countries = picker.getDialog().findViewById(R.id.recyclerView);
        // The query narrows the list to one country; the wait's result is not asserted because the
        // next line needs that row anyway.
        idleUntil(() -> countries.getChildCount() == 1);
        countries.getChildAt(0).performClick();
        assertTrue(idleUntil(() -> shows(details, "+1242")));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted storage and a granted write permission let the photo choice go on to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.findViewById(R.id.sdvPersonImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        // The app has already created the photo file. The test writes real PNG bytes into it
        // before returning the result, as a camera would.
        File[] taken = new File(StoragePaths.userPhotosDir).listFiles();
        Files.write(taken[0].toPath(), Files.readAllBytes(new File("src/main/res/mipmap-xhdpi/ic_launcher.png").toPath()));
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        // The wait for the dialog to close lets the picked photo be handled before the form is
        // saved.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        type(details, R.id.etFirstName, "Ann", R.id.etLastName, "Bell", R.id.etPhoneNo, "5550999");
        details.findViewById(R.id.btnUpdate).performClick();
        assertTrue(idleUntil(() -> "Ann".equals(session().getProfile().getFirstname())));
        assertEquals("+1242", session().getProfile().getCountryCode());
        String photo = session().getProfile().getImage();
        // The uploaded photo is fetched from the profile's image URL and must match the written
        // file byte for byte.
        assertArrayEquals(Files.readAllBytes(taken[0].toPath()), new URL(photo).openStream().readAllBytes());

        home.onBackPressed();
        assertTrue(idleUntil(() -> topFragment(home) instanceof MyAccountFragment && shows(topFragment(home).getView(), "Ann Bell")));
        // The drawee's controller description includes the image URL it was given.
        assertTrue(((SimpleDraweeView) topFragment(home).getView().findViewById(R.id.sdvUserImage)).getController().toString().contains(photo));
    }

    @Test
    public void accountDetailsListsTheAddressesAndRemovesOrEditsThem() throws Exception {
        Activity home = newUserHomeScreen();
        // The id is kept to prove later that editing updates this address rather than adding a new
        // one.
        Integer kept = saveAddress("1 Bay Street", "New Providence");
        saveAddress("2 Shirley Street", "New Providence");
        View details = open(myAccount(home).findViewById(R.id.btnAccountDetails), home, AccountDetailsFragment.class);
        RecyclerView addresses = details.findViewById(R.id.rvAddressList);
        assertTrue(idleUntil(() -> addresses.getChildCount() == 2));

        // Removes the second address, leaving the one whose id is in kept.
        addresses.getChildAt(1).findViewById(R.id.ivMoreMenu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_remove, 0);
        assertTrue(idleUntil(() -> addresses.getAdapter().getItemCount() == 1));
        assertEquals(1, savedAddresses().size());

        addresses.getChildAt(0).findViewById(R.id.ivMoreMenu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_edit, 0);
        assertTrue(idleUntil(() -> topFragment(home) instanceof ShippingAddressFragment && topFragment(home).getView() != null));
        View form = topFragment(home).getView();
        assertEquals("1 Bay Street", ((TextView) form.findViewById(R.id.etStreetAddress)).getText().toString());
        type(form, R.id.etStreetAddress, "3 Bay Street");
        form.findViewById(R.id.btnSave).performClick();
        assertTrue(idleUntil(() -> topFragment(home) instanceof AccountDetailsFragment && shows(addresses, "3 Bay Street, Nassau, New Providence, Bahamas")));
        assertEquals(1, addresses.getAdapter().getItemCount());
        // The same id still heads the list, so the edit changed the stored address in place.
        assertEquals(kept, savedAddresses().get(0).getAddressId());
        assertEquals("3 Bay Street", savedAddresses().get(0).getStreet());
    }

    @Test
    public void theProfileChecksRunInOrder() throws Exception {
        Activity home = homeScreen();
        View details = open(myAccount(home).findViewById(R.id.btnAccountDetails), home, AccountDetailsFragment.class);
        // Rows hold first name, last name, country code, phone and the expected message. Each row
        // fills the field the previous row left empty, so a pass proves the order of the checks.
        Object[][] tries = {{"", "Doe", "+1", "5550100", R.string.enter_firstname}, {"Jane", "", "+1", "5550100", R.string.enter_last_name},
                {"Jane", "Doe", "", "5550100", R.string.select_country_code}, {"Jane", "Doe", "+1", "", R.string.enter_phone_number}};
        for (Object[] attempt : tries) {
            // The country code is set on a TextView directly, since the form only offers a picker
            // for it.
            type(details, R.id.etFirstName, attempt[0], R.id.etLastName, attempt[1], R.id.tvCountryCode, attempt[2], R.id.etPhoneNo, attempt[3]);
            details.findViewById(R.id.btnUpdate).performClick();
            assertTrue(showsMessage(home, home.getString((Integer) attempt[4])));
        }
        // The saved profile is unchanged after all the rejected updates.
        assertEquals("Jane", session().getProfile().getFirstname());
    }

    @Test
    public void helpAboutUsAndTheWebsiteOpenTheServersPages() throws Exception {
        Activity home = homeScreen();
        View account = myAccount(home);
        // Pairs of a view id and the page the opened dialog must show.
        for (Object[] page : new Object[][]{{R.id.tvHelpAndFaqs, "help-faq"}, {R.id.tvAboutUs, "about-us"}}) {
            account.findViewById((Integer) page[0]).performClick();
            assertPage(dialog(home, home.getString(R.string.dialog)), (String) page[1]);
        }
        // The website link is reached from the contact screen rather than from My account.
        View contact = open(account.findViewById(R.id.tvContactUs), home, ContactUsFragment.class);
        contact.findViewById(R.id.tvWebsiteLink).performClick();
        assertPage(dialog(home, String.valueOf(R.string.dialog)), "website");
    }

    @Test
    public void contactUsDialsMailsAndSendsACheckedMessage() throws Exception {
        Activity home = homeScreen();
        View contact = open(myAccount(home).findViewById(R.id.tvContactUs), home, ContactUsFragment.class);
        contact.findViewById(R.id.tvContactNo).performClick();
        // A dial intent is started with the contact number as a tel: URI.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + home.getString(R.string.contact_no), dial.getDataString());
        // Idling between the two taps lets the first tap's work finish before the next activity is
        // read.
        ShadowLooper.idleMainLooper();
        contact.findViewById(R.id.tvMail).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail intent carries the shop address as the only recipient.
        assertArrayEquals(new String[]{home.getString(R.string.mail_id)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        ShadowLooper.idleMainLooper();
        View form = open(contact.findViewById(R.id.btSendMessage), home, SendMessageFragment.class);
        form.findViewById(R.id.btnSend).performClick();
        // The subject is checked before the body.
        assertTrue(showsMessage(home, home.getString(R.string.empty_subject)));
        type(form, R.id.etSubject, "Late delivery");
        form.findViewById(R.id.btnSend).performClick();
        assertTrue(showsMessage(home, home.getString(R.string.empty_message_body)));
        type(form, R.id.etMessage, "My order came a day late.");
        form.findViewById(R.id.btnSend).performClick();
        // The reply names the sender's first name and the subject, which shows the message reached
        // the server with both.
        assertTrue(idleUntil(() -> "Thank you, Jane. We have received your message \"Late delivery\".".equals(ShadowToast.getTextOfLatestToast())));
        // After sending, the form closes and the contact screen returns.
        assertTrue(idleUntil(() -> topFragment(home) instanceof ContactUsFragment));
    }

    @Test
    public void orderHistoryListsTheOrdersAndOpensAReceipt() throws Exception {
        Activity home = newUserHomeScreen();
        orderHistory(home);
        // A new user first sees the empty-history message.
        assertTrue(idleUntil(() -> shows(home, home.getString(R.string.no_order_history))));

        placeOrders(1);
        // Going back and reopening the list makes it load again, now with the order just placed.
        home.onBackPressed();
        RecyclerView orders = orderHistory(home);
        assertTrue(idleUntil(() -> orders.getChildCount() == 1));
        String orderNo = ((TextView) orders.getChildAt(0).findViewById(R.id.tvOrderNo)).getText().toString();
        View receipt = open(orders.getChildAt(0).findViewById(R.id.rlRootOrder), home, OrderHistoryDetailFragment.class);
        assertEquals(orderNo, ((TextView) receipt.findViewById(R.id.tvOrderNo)).getText().toString());
        // The receipt shows the order's address and sums, 101×2 with 102×1 giving $9.70, the same
        // subtotal the checkout shows for this cart.
        assertTrue(shows(receipt, "1 Bay Street, Nassau, New Providence, Bahamas, N-1"));
        assertTrue(shows(receipt, "$9.70"));
        // Product lines appear after the rest of the receipt, so they are waited for separately.
        assertTrue(idleUntil(() -> shows(receipt, "Red Apples") && shows(receipt, "Total: $7.20") && shows(receipt, "Bananas")));
    }

    @Test
    public void reachingTheEndLoadsTheNextPageUntilNoMoreOrders() throws Exception {
        Activity home = newUserHomeScreen();
        placeOrders(11);
        RecyclerView orders = orderHistory(home);
        // Eleven orders give an adapter count of 11 at first.
        assertTrue(idleUntil(() -> orders.getAdapter().getItemCount() == 11));
        orders.scrollToPosition(10);
        // Scrolling to position 10 makes the count grow to 12.
        assertTrue(idleUntil(() -> orders.getAdapter().getItemCount() == 12));
        orders.scrollToPosition(11);
        // Scrolling to the new last row shows the no-more-orders message, so loading stops there.
        assertTrue(idleUntil(() -> shows(orders, home.getString(R.string.no_more_orders))));
    }
}
