/*
 * Searches products through a GET to products/search, decoding List<Product>, and inherits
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
 * Products whose name matches a search query; quantity changes come from CartRepository.
 */
public class SearchRepository extends CartRepository {

    public Disposable search(String query, ResponseCallback callback) {
        // Retrofit URL-encodes the query value, so text with spaces or symbols arrives intact; a
        // null query is left out.
        return ApiClient.get("products/search", ApiClient.params("query", query),
                new TypeToken<List<Product>>() {
                }.getType(), callback);
    }
}
