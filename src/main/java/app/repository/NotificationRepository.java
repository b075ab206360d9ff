/*
 * Fetches the notifications with a GET that has no parameters and decodes them as
 * List<Notification>; the TypeToken subclass keeps the element type for Gson.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.melmevik.centralsupercenter.models.pojos.Notification;

import java.util.List;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * The signed-in user's notifications.
 */
public class NotificationRepository {

    public Disposable loadNotifications(ResponseCallback callback) {
        return ApiClient.get("notifications", ApiClient.params(), new TypeToken<List<Notification>>() {
        }.getType(), callback);
    }
}
