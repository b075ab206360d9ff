/*
 * Places an order either as a JSON post or, with a photo, as a multipart upload, both to orders
 * with a PojoCommon reply, and fetches the saved addresses as List<Address>.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.melmevik.centralsupercenter.models.pojos.Address;
import com.melmevik.centralsupercenter.models.pojos.PojoCommon;

import java.io.File;
import java.util.List;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * Placing an order, and the saved addresses it can be delivered to.
 */
public class OrderRepository {

    /**
     * An order carries either the cart's products (cartJson) or, when ordering by photo, the
     * picture at imagePath, which is then sent as multipart form data under "image". The reply's
     * url is the payment page of the order.
     */
    public Disposable placeOrder(String instructions, String deliveryDate, String deliveryTime, String cartJson,
                                 String imagePath, Integer addressId, ResponseCallback callback) {
        // The photo branch never sends cartJson; every other field becomes a text/plain part, so
        // address_id 12 travels as the text "12".
        if (imagePath != null) {
            return ApiClient.upload("orders", ApiClient.params("instructions", instructions, "delivery_date", deliveryDate,
                    "delivery_time", deliveryTime, "address_id", addressId), "image", new File(imagePath),
                    PojoCommon.class, callback);
        }
        // cartJson is one String value, so Gson sends it as a quoted JSON string inside the body,
        // not as a nested array.
        return ApiClient.post("orders", ApiClient.params("instructions", instructions, "delivery_date", deliveryDate,
                "delivery_time", deliveryTime, "products", cartJson, "address_id", addressId), PojoCommon.class, callback);
    }

    public Disposable loadAddresses(ResponseCallback callback) {
        return ApiClient.get("addresses", ApiClient.params(), new TypeToken<List<Address>>() {
        }.getType(), callback);
    }
}
