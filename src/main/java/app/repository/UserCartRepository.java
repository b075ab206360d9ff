/*
 * Fetches the cart with a GET that has no parameters and decodes it as one PojoUserCart;
 * updateQuantity is inherited from CartRepository.
 */
package app.repository;

import com.melmevik.centralsupercenter.models.pojos.PojoUserCart;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * The user's cart with its amounts. Quantity changes come from CartRepository.
 */
public class UserCartRepository extends CartRepository {

    public Disposable loadCart(ResponseCallback callback) {
        return ApiClient.get("cart", ApiClient.params(), PojoUserCart.class, callback);
    }
}
