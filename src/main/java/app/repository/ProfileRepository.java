/*
 * Fetches addresses as List<Address>, removes one with a PojoCommon reply, and posts or uploads
 * profile changes whose reply decodes as UserProfile.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.melmevik.centralsupercenter.models.pojos.Address;
import com.melmevik.centralsupercenter.models.pojos.PojoCommon;
import com.melmevik.centralsupercenter.models.pojos.UserProfile;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * The account details screen: the user's saved addresses, removing one, and updating the profile.
 */
public class ProfileRepository {

    public Disposable loadAddresses(ResponseCallback callback) {
        return ApiClient.get("addresses", ApiClient.params(), new TypeToken<List<Address>>() {
        }.getType(), callback);
    }

    public Disposable removeAddress(Integer addressId, ResponseCallback callback) {
        // A null addressId leaves the body empty, with no address_id.
        return ApiClient.post("addresses/remove", ApiClient.params("address_id", addressId), PojoCommon.class, callback);
    }

    /**
     * A new photo, when one was picked, goes with the fields as multipart form data under "image";
     * without one the fields are posted alone.
     */
    public Disposable updateProfile(String firstName, String lastName, File image, String countryCode, String phone,
                                    ResponseCallback callback) {
        // Null fields are dropped here, once, so both branches send the same set of names.
        Map<String, Object> fields = ApiClient.params("firstname", firstName, "lastname", lastName,
                "country_code", countryCode, "phone", phone);
        if (image != null) {
            // In the upload branch each field becomes a text/plain part, and the image is labelled
            // image/jpeg whatever its real format.
            return ApiClient.upload("profile/update", fields, "image", image, UserProfile.class, callback);
        }
        return ApiClient.post("profile/update", fields, UserProfile.class, callback);
    }
}
