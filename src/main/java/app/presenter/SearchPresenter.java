/*
 * Searches products by text and stores each successful result in resultCache under the exact
 * query, so repeating a query shows the stored list without a network call. Only one search runs
 * at a time, because a new search, a cache hit and an empty query all clear disposables first.
 * search is the entry point, searchProducts makes the network call, and showResults fills the list
 * or shows a no-data message.
 */
package app.presenter;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import com.melmevik.centralsupercenter.models.pojos.Product;

import app.api.ApiResponse;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.CartRepository;
import app.repository.SearchRepository;
import app.view.CartView;
import app.view.SearchView;

import java.util.HashMap;
import java.util.List;

public class SearchPresenter extends CartPresenter {
    private SearchRepository searchRepository;
    /**
     * Entries are never removed, so a cached result lasts as long as this presenter. Keys must
     * match exactly, so "Milk" and "milk" are stored separately.
     */
    private HashMap<String, List<Product>> resultCache = new HashMap<>();

    private boolean hasCachedResults(String query) {
        return resultCache.containsKey(query);
    }

    /**
     * Old results are cleared and a searching message is shown before the call, so earlier items
     * never sit beside the new query.
     */
    private void searchProducts(final String query) {
        ((SearchView) getView()).clearResults();
        getView().showNoData(R.string.searching_for_products, null);

        //cancel any HTTP call that already in progress
        disposables.clear();

        disposables.add(searchRepository.search(query, new ResponseCallback() {
            @Override
            public void onFailure(Throwable e) {
                if (getView() != null && !getView().isNotAttached()) {
                    showError(ResponseHelper.getErrorResourceId(e), null);
                }
            }

            @Override
            public void onResponse(ApiResponse<?> response) {
                if (getView() != null && !getView().isNotAttached()) {
                    try {
                        PojoNetworkResponse pojoResp = ResponseHelper.parseResponse(response.getBody());
                        if (pojoResp.isSuccess() && response.getData() != null) {
                            showResults((List<Product>) response.getData());
                            //cache results
                            if (!hasCachedResults(query)) {
                                resultCache.put(query, (List<Product>) response.getData());
                            }
                        } else if (pojoResp.isSessionExpired()) {
                            getView().onSessionExpired();
                        } else {
                            showError(0, ResponseHelper.getErrorMessage(response.getError()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.retrofit_failure, null);
                    }
                }
            }
        }));
    }

    /**
     * A session status of 0 sends the message to the no-data area; any other status shows it as an
     * alert.
     */
    private void showError(int messageId, String message) {
        if (getView().getSessionHelper().getStatus() == 0) {
            getView().showNoData(messageId, message);
        } else {
            getView().showMessage(messageId, message, true);
        }
    }

    private void showResults(List<Product> products) {
        getView().showItems(products);

        // An empty result shows no_product_found, which differs from the searching_for_products
        // and type_to_find messages set elsewhere.
        if (products.size() > 0) {
            getView().hideNoData();
        } else {
            getView().showNoData(R.string.no_product_found, null);
        }
    }

    @Override
    public void detach() {
        searchRepository = null;
        super.detach();
    }

    @Override
    public CartRepository getRepository() {
        return searchRepository;
    }

    public void attachView(CartView view) {
        super.attach(view);
        searchRepository = new SearchRepository();
    }

    /**
     * An empty query clears the results and shows type_to_find. Whitespace is not trimmed, so " "
     * counts as a query and is searched.
     */
    public void search(String query) {
        if (!query.isEmpty()) {
            if (hasCachedResults(query)) {
                // A call still out for an earlier query is dropped, so its reply does not replace
                // these results.
                disposables.clear();
                showResults(resultCache.get(query));
            } else {
                searchProducts(query);
            }
        } else {
            disposables.clear();
            ((SearchView) getView()).clearResults();
            getView().showNoData(R.string.type_to_find, null);
        }
    }
}
