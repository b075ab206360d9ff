/*
 * Base class whose one call posts a product id and a quantity and decodes the reply as
 * PojoUpdateCart; the listing repositories extend it to inherit that call.
 */
package app.repository;

import com.melmevik.centralsupercenter.models.pojos.PojoUpdateCart;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * Cart quantity changes, shared by every screen that lists products. A quantity of 0 removes the
 * product from the cart.
 */
public class CartRepository {

    public Disposable updateQuantity(Integer productId, Integer quantity, ResponseCallback callback) {
        return ApiClient.post("cart/update", ApiClient.params("product_id", productId, "quantity", quantity),
                PojoUpdateCart.class, callback);
    }
}
