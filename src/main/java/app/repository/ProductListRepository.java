/*
 * Fetches one subcategory's products as List<Product> and inherits updateQuantity from
 * CartRepository.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.melmevik.centralsupercenter.models.pojos.Product;

import java.util.List;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * The products of one subcategory; quantity changes come from CartRepository.
 */
public class ProductListRepository extends CartRepository {

    public Disposable getProducts(Integer subCategoryId, ResponseCallback callback) {
        // subcategory_id goes in the query string as text; a null id is left out, so the request
        // then carries no filter.
        return ApiClient.get("products", ApiClient.params("subcategory_id", subCategoryId),
                new TypeToken<List<Product>>() {
                }.getType(), callback);
    }
}
