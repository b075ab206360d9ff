/*
 * Fetches the category tree with a GET to categories that has no parameters and decodes it as
 * List<Category>; the TypeToken subclass keeps that generic type for Gson.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.melmevik.centralsupercenter.models.pojos.Category;

import java.util.List;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * The server's categories for the side drawer, each with its subcategories.
 */
public class NavigationRepository {

    public Disposable loadNavigation(ResponseCallback callback) {
        return ApiClient.get("categories", ApiClient.params(),
                new TypeToken<List<Category>>() {
                }.getType(), callback);
    }
}
