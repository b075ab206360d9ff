/*
 * Fetches the products of a saved list from lists/products as List<Product> and inherits
 * updateQuantity from CartRepository.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.melmevik.centralsupercenter.models.pojos.Product;

import java.util.List;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * The products kept in one saved list. Cart quantity changes come from CartRepository.
 */
public class ProductRepository extends CartRepository {

    public Disposable loadProducts(Integer listId, ResponseCallback callback) {
        // list_id travels in the query string; a null id is omitted rather than sent.
        return ApiClient.get("lists/products", ApiClient.params("list_id", listId), new TypeToken<List<Product>>() {
        }.getType(), callback);
    }
}
