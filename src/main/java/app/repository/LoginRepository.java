/*
 * Posts the credentials or an email; a login reply decodes as PojoUserLogin, the forgot-password
 * reply as PojoCommon.
 */
package app.repository;

import com.melmevik.centralsupercenter.models.pojos.PojoCommon;
import com.melmevik.centralsupercenter.models.pojos.PojoUserLogin;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * Logging in, and asking the server to send a forgotten password to an email address.
 */
public class LoginRepository {

    public Disposable login(String email, String password, ResponseCallback callback) {
        // The password travels in the JSON body, never in the URL; a null email or password is
        // left out rather than sent empty.
        return ApiClient.post("login", ApiClient.params("email", email, "password", password),
                PojoUserLogin.class, callback);
    }

    public Disposable forgotPassword(String email, ResponseCallback callback) {
        return ApiClient.post("forgot-password", ApiClient.params("email", email), PojoCommon.class, callback);
    }
}
