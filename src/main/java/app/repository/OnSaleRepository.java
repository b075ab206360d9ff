/*
 * Fetches the sale products from products/on-sale as List<Product> with no query parameters, and
 * inherits updateQuantity from CartRepository for cart changes.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.melmevik.centralsupercenter.models.pojos.Product;

import java.util.List;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * The products on sale; quantity changes come from CartRepository.
 */
public class OnSaleRepository extends CartRepository {

    public Disposable loadOnSaleProducts(ResponseCallback callback) {
        return ApiClient.get("products/on-sale", ApiClient.params(),
                new TypeToken<List<Product>>() {
                }.getType(), callback);
    }
}
