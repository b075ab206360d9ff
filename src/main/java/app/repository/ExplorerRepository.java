/*
 * Fetches the explore data with a GET that has no query parameters, decoding it as one
 * PojoExplorer, alongside the inherited updateQuantity.
 */
package app.repository;

import com.melmevik.centralsupercenter.models.pojos.PojoExplorer;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * The explore screen's lists and the cart count; quantity changes come from CartRepository.
 */
public class ExplorerRepository extends CartRepository {

    public Disposable loadExplorer(ResponseCallback callback) {
        return ApiClient.get("explore", ApiClient.params(), PojoExplorer.class, callback);
    }
}
