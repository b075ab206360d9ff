/*
 * Fetches the market places with a GET that has no parameters.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.melmevik.centralsupercenter.models.pojos.SubCategory;

import java.util.List;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * The market places, listed as subcategories with their category name and product count.
 */
public class MarketPlaceRepository {

    public Disposable loadMarketPlaces(ResponseCallback callback) {
        // The anonymous TypeToken subclass keeps List<SubCategory> at runtime, so Gson builds
        // SubCategory objects instead of generic maps.
        return ApiClient.get("market-places", ApiClient.params(),
                new TypeToken<List<SubCategory>>() {
                }.getType(), callback);
    }
}
