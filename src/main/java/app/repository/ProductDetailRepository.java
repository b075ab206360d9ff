/*
 * Loads one product and the saved lists, and posts which lists hold the product; the product
 * decodes as Product, the lists as List<MyList>, and the update reply as PojoCommon.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.melmevik.centralsupercenter.models.pojos.MyList;
import com.melmevik.centralsupercenter.models.pojos.PojoCommon;
import com.melmevik.centralsupercenter.models.pojos.Product;

import java.util.List;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;
import requests.ListIdRequest;

/**
 * One product with its related products, the user's saved lists, and which of those lists hold
 * the product. Cart quantity changes come from CartRepository.
 */
public class ProductDetailRepository extends CartRepository {

    public Disposable getProductDetail(Integer productId, ResponseCallback callback) {
        // product_id goes in the query string; a null id is left out.
        return ApiClient.get("products/detail", ApiClient.params("product_id", productId), Product.class, callback);
    }

    public Disposable getMyLists(ResponseCallback callback) {
        return ApiClient.get("lists", ApiClient.params(), new TypeToken<List<MyList>>() {
        }.getType(), callback);
    }

    /**
     * The ids are the full set of lists that should hold the product; an empty set takes it out
     * of every list.
     */
    public Disposable updateMyLists(ListIdRequest request, Integer productId, ResponseCallback callback) {
        // Gson serializes whatever getListIds returns as list_ids; if it returns null, params
        // drops the key entirely, which is not the same as sending an empty set.
        return ApiClient.post("lists/product", ApiClient.params("product_id", productId, "list_ids", request.getListIds()),
                PojoCommon.class, callback);
    }
}
