/*
 * Drives the app's notification paths under Robolectric. receive builds a data-only remote message
 * from key/value pairs and hands it to a freshly created MyFirebaseMessagingService. posted, opens
 * and text read back what that service put in the application's NotificationManager. The tests
 * check which messages post, under which id, with what text, and which screen a tap starts; they
 * also check the bell's list and its pull-to-refresh. Signed-in tests call newUserHomeScreen
 * before any message arrives, so the session exists when the service decides what to post; the
 * signed-out test makes no such call.
 */
package com.melmevik.centralsupercenter;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.melmevik.centralsupercenter.services.*;
import com.melmevik.centralsupercenter.views.activities.*;
import com.melmevik.centralsupercenter.views.fragments.NotificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.List;

import static com.melmevik.centralsupercenter.CheckoutTest.*;
import static com.melmevik.centralsupercenter.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /** The messaging host creates the service and hands it a message with a server's data. */
    static void receive(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("shop@fcm.googleapis.com");
        // Reads the varargs as key, value pairs; the i + 1 < length bound drops a trailing key
        // with no value, so an odd count never indexes past the end.
        for (int i = 0; i + 1 < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        // A new service instance takes each message; what carries over between calls is what it
        // posted to the application's shared NotificationManager, which the readers below inspect.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
    }

    static ShadowNotificationManager posted() {
        // Every call within a test returns the same manager, so this sees all posts so far; a post
        // under an id already present replaces the earlier one, which the
        // five-messages-three-posts test relies on.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    static Intent opens(int id) {
        // The notification must exist under this id; getSavedIntent yields the Intent the tap's
        // PendingIntent was built from, so tests can read its component and extras.
        return shadowOf(posted().getNotification(id).contentIntent).getSavedIntent();
    }

    static String text(int id) {
        return shadowOf(posted().getNotification(id)).getContentText().toString();
    }

    @Test
    public void theBellListsTheUsersNotificationsAndAPullReloadsThem() throws Exception {
        Activity home = newUserHomeScreen();
        tap(home.findViewById(R.id.ivMenuNotification));
        // A new user has no notifications, so the empty text appearing proves the list screen
        // loaded before anything is added.
        assertTrue(idleUntil(() -> topScreen(home) != null && shows(topScreen(home), home.getString(R.string.no_notification))));

        // Meanwhile an order is placed, which adds a notification.
        addToCart(101, 1);
        // The order goes straight to the stub server with the app's session, not through the UI,
        // so the open list is not told and has to be reloaded.
        api("orders", "{\"address_id\":" + saveAddress("1 Bay Street", "Oahu") + ",\"delivery_date\":\"2026-12-20\",\"delivery_time\":\"09:00 - 12:00\"}");
        // SwipeRefreshLayout keeps its listener in the private mListener field with no getter;
        // reading it by reflection fires onRefresh as a pull would, without simulating the
        // gesture.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(topScreen(home).findViewById(R.id.swipeRefreshLayout))).onRefresh();

        RecyclerView rows = topScreen(home).findViewById(R.id.recyclerView);
        // Exactly one row: the only notification this new user has is the one the order just
        // added.
        assertTrue(idleUntil(() -> rows.getChildCount() == 1));
        // Only the ending is checked; it carries the delivery date and time slot sent in the order
        // body above.
        assertTrue(CheckoutTest.text(rows, R.id.tvMessage).endsWith(" of $8.78 will be delivered on 2026-12-20, 09:00 - 12:00."));
        assertEquals(View.GONE, topScreen(home).findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void anOrderMessageWhileSignedInOpensTheNotificationsAndTheTokenServiceTakesTokens() throws Exception {
        newUserHomeScreen();
        // An order message carries its own notification_id, which becomes the posted id, so
        // text(7) finds it.
        receive("type", "order", "message", "Your order #7 is on its way.", "notification_id", "7");
        assertEquals("Your order #7 is on its way.", text(7));
        // Starting Home with the tap's intent, as the system would, must end with the notification
        // list in the fragment container.
        Activity opened = Robolectric.buildActivity(HomeActivity.class, opens(7)).setup().get();
        assertTrue(idleUntil(() -> opened.getFragmentManager().findFragmentById(R.id.flFragmentContainer) instanceof NotificationFragment));

        // The token callback only has to run without throwing; the query below checks that the
        // manifest routes messaging events to the messaging service.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("token-1");
        // Asks the package manager which services in this package take the messaging action;
        // exactly one must, and it must be MyFirebaseMessagingService.
        List<ResolveInfo> takers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(opened.getPackageName()), 0);
        assertEquals(1, takers.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), takers.get(0).serviceInfo.name);
    }

    @Test
    public void signedOutOrderAndKeylessMessagesAreDroppedAndOthersOpenTheStart() {
        // With no session, an order message, a message with no type and a typed message with no
        // text all post nothing, as the zero count shows.
        receive("type", "order", "message", "Your order #3 is on its way.", "notification_id", "3");
        receive("message", "A message without a type");
        receive("type", "offer");
        assertEquals(0, posted().size());
        // An offer with text posts even when signed out, under id 0, and its tap opens
        // MainActivity.
        receive("type", "offer", "message", "Fresh mangoes today");
        assertEquals(1, posted().size());
        assertEquals("Fresh mangoes today", text(0));
        assertEquals(MainActivity.class.getName(), opens(0).getComponent().getClassName());
    }

    @Test
    public void signedInOtherMessagesOpenHomeAndShareOneIdWhileOrdersKeepTheirOwn() throws Exception {
        newUserHomeScreen();
        // Five messages give three posts: both offers share id 0, so the second replaces the
        // first; orders 5 and 6 keep their own ids, and the later message for 5 replaces its
        // first.
        receive("type", "offer", "message", "Fresh mangoes today");
        receive("type", "offer", "message", "Bread at half price");
        receive("type", "order", "message", "Order #5 placed", "notification_id", "5");
        receive("type", "order", "message", "Order #6 placed", "notification_id", "6");
        receive("type", "order", "message", "Order #5 delivered", "notification_id", "5");
        assertEquals(3, posted().size());
        assertEquals("Bread at half price", text(0));
        assertEquals(HomeActivity.class.getName(), opens(0).getComponent().getClassName());
        // Only order taps carry the notificationType extra; other messages open Home without it.
        assertFalse(opens(0).hasExtra("notificationType"));
        assertEquals("Order #5 delivered", text(5));
        assertEquals("order", opens(5).getStringExtra("notificationType"));
        assertEquals("Order #6 placed", text(6));
    }
}
