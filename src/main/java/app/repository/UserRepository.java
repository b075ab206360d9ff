/*
 * Posts the sign-up form to signup and decodes the reply as PojoUserLogin, the same type a login
 * returns.
 */
package app.repository;

import com.melmevik.centralsupercenter.models.pojos.PojoUserLogin;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * Creating an account; the reply signs the new user in as a login does.
 */
public class UserRepository {

    public Disposable signUp(String firstName, String lastName, String email, String password, String countryCode,
                             String phone, ResponseCallback callback) {
        // Every null argument is left out of the body by params, so a null phone sends no phone
        // field.
        return ApiClient.post("signup", ApiClient.params("firstname", firstName, "lastname", lastName, "email", email,
                "password", password, "country_code", countryCode, "phone", phone), PojoUserLogin.class, callback);
    }
}
