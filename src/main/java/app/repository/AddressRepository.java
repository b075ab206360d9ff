/*
 * Posts an address form to addresses/save and decodes the saved Address from the reply.
 */
package app.repository;

import com.melmevik.centralsupercenter.models.pojos.Address;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * Saving a shipping address. Without an address id the server adds a new address; with one it
 * updates that address.
 */
public class AddressRepository {

    public Disposable saveAddress(Integer addressId, String firstName, String lastName, String countryCode, String phone,
                                  String street, String city, String state, String country, String zip,
                                  ResponseCallback callback) {
        // params drops null values, so a null addressId is what makes the request an add; any null
        // field is likewise left out rather than sent empty.
        return ApiClient.post("addresses/save", ApiClient.params("address_id", addressId, "firstname", firstName,
                "lastname", lastName, "country_code", countryCode, "phone", phone, "street", street, "city", city,
                "state", state, "country", country, "zip", zip), Address.class, callback);
    }
}
