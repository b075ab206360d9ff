/*
 * Posts the account actions to the API; each reply decodes as PojoCommon, and ApiClient adds the
 * session id header to every call.
 */
package app.repository;

import com.melmevik.centralsupercenter.models.pojos.PojoCommon;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * Account settings of the signed-in user: the password, the push setting, and logging out.
 */
public class AccountRepository {

    public Disposable changePassword(String oldPassword, String newPassword, ResponseCallback callback) {
        // A null password is dropped by params, so the server then gets no such field at all.
        return ApiClient.post("change-password", ApiClient.params("old_password", oldPassword,
                "new_password", newPassword), PojoCommon.class, callback);
    }

    /**
     * pushOn is 1 to receive push notifications and 0 to stop them.
     */
    public Disposable updatePushSetting(Integer pushOn, ResponseCallback callback) {
        // A null pushOn sends an empty body.
        return ApiClient.post("push-setting", ApiClient.params("push_on", pushOn), PojoCommon.class, callback);
    }

    /**
     * Ends the session on the server; the session id goes in the header as on every call.
     */
    public Disposable logout(ResponseCallback callback) {
        // params() is empty, so the body is the JSON object {}.
        return ApiClient.post("logout", ApiClient.params(), PojoCommon.class, callback);
    }
}
