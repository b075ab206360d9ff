/*
 * Fetches one page of past orders as List<OrderReceipt>.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.melmevik.centralsupercenter.models.pojos.OrderReceipt;

import java.util.List;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * The signed-in user's past orders, one page at a time. Pages count from 1.
 */
public class OrderHistoryRepository {

    public Disposable loadOrderHistory(Integer page, Integer limit, ResponseCallback callback) {
        // page and limit go in the query string as text, so page 2 and limit 20 give
        // page=2&limit=20; a null one is left out.
        return ApiClient.get("order-history", ApiClient.params("page", page, "limit", limit),
                new TypeToken<List<OrderReceipt>>() {
                }.getType(), callback);
    }
}
