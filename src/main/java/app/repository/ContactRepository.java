/*
 * Posts the subject and message to contact-us; the reply is decoded as PojoCommon.
 */
package app.repository;

import com.melmevik.centralsupercenter.models.pojos.PojoCommon;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * Sending a message to the shop from the contact screen.
 */
public class ContactRepository {

    public Disposable sendMessage(String subject, String message, ResponseCallback callback) {
        // A null subject or message is left out of the body by params.
        return ApiClient.post("contact-us", ApiClient.params("subject", subject, "message", message),
                PojoCommon.class, callback);
    }
}
