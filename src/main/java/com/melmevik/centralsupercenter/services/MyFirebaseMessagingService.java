/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived needs both a
 * "type" and a "message" key in the data map. Type "order" goes to showOrderNotification, and only
 * while the session is logged in; any other type goes to showNotification whatever the login
 * state. Both paths build the same high-priority, auto-cancelling notification through
 * buildNotification. They differ only in which activity a tap opens and in the notification id
 * used.
 */
package com.melmevik.centralsupercenter.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.activities.MainActivity;

import java.util.Map;

import session.SessionHelper;

/**
 * Class used to parse received FCM Messages.
 */

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Shared by both notification paths; auto-cancel removes the notification once it is tapped.
     */
    private android.app.Notification buildNotification(String messageBody, PendingIntent pendingIntent) {
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageBody)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(messageBody))
                .setSmallIcon(getNotificationIcon())
                .setTicker(messageBody)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
    }

    /**
     * API 21 and above get the dedicated notification drawable, while older versions fall back to
     * the launcher mipmap.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notification_icon : R.mipmap.ic_launcher;
    }

    /**
     * The tap target is chosen from the login state when the message arrives: HomeActivity if
     * logged in, MainActivity otherwise. The notification id is always 0, so each general
     * notification replaces the previous one in the tray.
     */
    private void showNotification(String messageBody) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;
        SessionHelper sessionHelper = new SessionHelper(this);
        if (sessionHelper.isLoggedIn()) {
            intent = new Intent(this, HomeActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // NEW_TASK with CLEAR_TASK clears any existing task, so the opened activity becomes the
        // root of a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        android.app.Notification notification = buildNotification(messageBody, pendingIntent);
        notificationManager.notify(0, notification);
    }

    /**
     * The notificationType extra makes HomeActivity.setupView open NotificationFragment instead of
     * Explore. notification_id must hold a decimal integer; a missing or non-numeric value makes
     * Integer.parseInt throw NumberFormatException. The parsed value is both the tray id and the
     * request code, so orders with different ids stay separate and a repeated id replaces the
     * earlier notification.
     */
    private void showOrderNotification(String type, String messageBody, String notification_id) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, HomeActivity.class).putExtra("notificationType", type);
        int notificationId = Integer.parseInt(notification_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A distinct request code keeps each PendingIntent apart, because Intents that differ only
        // in extras are matched as equal.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, 0);
        android.app.Notification notification = buildNotification(messageBody, pendingIntent);
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> dataMap = remoteMessage.getData();
        // Messages with an empty data map, or without both type and message, show nothing.
        if (dataMap != null && 0 < dataMap.size()) {
            if (dataMap.containsKey("type") && dataMap.containsKey("message")) {
                if (dataMap.get("type").equals("order")) {
                    // Order messages that arrive while logged out are dropped.
                    if (new SessionHelper(this).isLoggedIn())
                        showOrderNotification(dataMap.get("type"), dataMap.get("message"), dataMap.get("notification_id"));
                } else {
                    showNotification(dataMap.get("message"));
                }
            }
        }
    }
}
