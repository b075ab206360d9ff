/*
 * Fetches the newest products from products/new as List<Product>, sending no query parameters, and
 * inherits updateQuantity from CartRepository.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.melmevik.centralsupercenter.models.pojos.Product;

import java.util.List;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * The newest products; quantity changes come from CartRepository.
 */
public class NewProductRepository extends CartRepository {

    public Disposable loadNewProducts(ResponseCallback callback) {
        return ApiClient.get("products/new", ApiClient.params(),
                new TypeToken<List<Product>>() {
                }.getType(), callback);
    }
}
