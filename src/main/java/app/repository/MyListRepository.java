/*
 * Reads and changes the saved lists: loading them decodes a List<MyList>, saving returns one
 * MyList, and deleting returns PojoCommon.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.melmevik.centralsupercenter.models.pojos.MyList;
import com.melmevik.centralsupercenter.models.pojos.PojoCommon;

import java.util.List;

import app.network.ApiClient;
import app.network.ResponseCallback;
import io.reactivex.disposables.Disposable;

/**
 * The user's saved lists: loading, creating or updating, and deleting them.
 */
public class MyListRepository {

    public Disposable loadMyLists(ResponseCallback callback) {
        // A fresh TypeToken subclass captures List<MyList> for Gson.
        return ApiClient.get("lists", ApiClient.params(), new TypeToken<List<MyList>>() {
        }.getType(), callback);
    }

    /**
     * A null listId creates a new list (the id is then left out); otherwise that list is updated.
     * The reply holds the saved list.
     */
    public Disposable saveList(Integer listId, String name, String description, ResponseCallback callback) {
        // A null name or description is left out of the body by params rather than sent as a JSON
        // null.
        return ApiClient.post("lists/save", ApiClient.params("list_id", listId, "name", name, "description", description),
                MyList.class, callback);
    }

    public Disposable deleteList(Integer listId, ResponseCallback callback) {
        // A null listId sends an empty body, with no list_id at all.
        return ApiClient.post("lists/delete", ApiClient.params("list_id", listId), PojoCommon.class, callback);
    }
}
