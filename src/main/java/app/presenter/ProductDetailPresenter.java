/*
 * Drives a product detail screen on top of CartPresenter's cart actions: it loads the product and
 * its related products, loads the user's lists, and changes which lists hold the product.
 * addedListIds links these steps. loadProductDetail fills it from the product, markChecked reads
 * it to tick lists in the picker, and updateMyListMembership replaces it after a successful
 * change. As a result, lists shown before any detail load come up with nothing ticked. The view
 * given to attachView must also be a ProductDetailView, since most steps cast to it.
 */
package app.presenter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.MyList;
import com.melmevik.centralsupercenter.models.pojos.PojoCommon;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import com.melmevik.centralsupercenter.models.pojos.Product;

import app.api.ApiResponse;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.CartRepository;
import app.repository.ProductDetailRepository;
import requests.ListIdRequest;
import app.view.CartView;
import app.view.ProductDetailView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailPresenter extends CartPresenter {
    /**
     * getRepository returns this as the CartRepository, so ProductDetailRepository must be a
     * CartRepository. It is null before attachView and after detach.
     */
    private ProductDetailRepository productRepository;
    /**
     * Ids of the lists that hold the current product. It stays empty until a detail load or a list
     * update succeeds.
     */
    private ArrayList<Integer> addedListIds = new ArrayList<>();

    /**
     * Only sets checked flags and never clears them, changing the given items in place before
     * returning the same list. For addedListIds [3, 7] and lists with ids 3 and 5, list 3 is
     * ticked and list 5 keeps whatever flag it already had. The nested loop makes ids times lists
     * comparisons.
     */
    private List<MyList> markChecked(List<MyList> myLists) {
        for (int id : addedListIds) {
            for (MyList item : myLists) {
                if (id == item.getListId()) {
                    item.setChecked(true);
                }
            }
        }

        return myLists;
    }
    private boolean hasNoLists() {
        // The attached view is cast to ProductDetailView even though attachView accepts any
        // CartView. A view that does not implement it throws ClassCastException here. Only a
        // picker with no lists counts.
        return ((ProductDetailView) getView()).getSelectionListCount() == 0;
    }

    /**
     * While the list picker shows no lists the error goes to the picker's empty view. Otherwise it
     * appears as an alert instead.
     */
    private void showError(int code, String message) {
        if (hasNoLists()) {
            ((ProductDetailView) getView()).showMessage(code, message);
        } else {
            getView().showMessage(code, message, false);
        }
    }

    @Override
    public void detach() {
        productRepository = null;
        super.detach();
    }

    @Override
    public CartRepository getRepository() {
        return productRepository;
    }

    /**
     * Must run before any load method, since it creates the repository those methods call.
     */
    public void attachView(CartView cartView) {
        super.attach(cartView);
        productRepository = new ProductDetailRepository();
    }

    /**
     * Shows the lists saved in the session helper at once, ticked from addedListIds, then fetches
     * fresh lists and shows those. showProgress only controls whether the indicator appears; every
     * reply path hides it regardless.
     */
    public void loadMyLists(boolean showProgress) {
        if (showProgress) {
            ((ProductDetailView) getView()).showProgress();
        }

        List<MyList> lists = getView().getSessionHelper().getMyLists();
        // If the cached list is null or empty, the early display is skipped and the picker waits
        // for the network reply.
        if (lists != null && lists.size() > 0) {
            ((ProductDetailView) getView()).showMyLists(markChecked(lists));
        }

        disposables.add(productRepository.getMyLists(new ResponseCallback() {
            @Override
            public void onFailure(Throwable e) {
                if (getView() != null && !getView().isNotAttached()) {
                    ((ProductDetailView) getView()).hideProgress();
                    // Goes through showError, so while the picker shows no lists the failure lands
                    // in its empty view.
                    showError(ResponseHelper.getErrorResourceId(e), null);
                }
            }

            @Override
            public void onResponse(ApiResponse<?> response) {
                if (getView() != null && !getView().isNotAttached()) {
                    try {
                        // Parsing runs before hideProgress, so if it throws, the catch block hides
                        // progress instead.
                        PojoNetworkResponse pojoResp = ResponseHelper.parseResponse(response.getBody());
                        ((ProductDetailView) getView()).hideProgress();
                        // The cast below needs both the success flag and a non-null response.getData().
                        if (pojoResp.isSuccess() && response.getData() != null) {
                            List<MyList> myLists = (List<MyList>)response.getData();
                            // The fresh lists replace the session copy, so the next loadMyLists
                            // shows them before its own call returns.
                            getView().getSessionHelper().saveMyLists(myLists);
                            ((ProductDetailView) getView()).showMyLists(markChecked(myLists));
                            // The picker shows its lists only when the user has at least one
                            // list. An empty result shows no_my_list instead.
                            if (myLists.size() > 0){
                                ((ProductDetailView) getView()).showAddToListDialog();
                            } else {
                                showError(R.string.no_my_list, null);
                            }
                        } else if (pojoResp.isSessionExpired()){
                            getView().onSessionExpired();
                        } else {
                            // Passes 0 with the server's error text instead of a resource id.
                            showError(0, ResponseHelper.getErrorMessage(response.getError()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((ProductDetailView) getView()).hideProgress();
                        showError(R.string.retrofit_failure, null);
                    }
                }
            }
        }));
    }

    /**
     * Shows the product, fills the related products or their empty view, and resets addedListIds
     * from the product's added lists. showProgress decides only whether the refreshing indicator
     * is started.
     */
    public void loadProductDetail(Integer productId, boolean showProgress) {
        if (showProgress) {
            getView().showRefreshing();
        }

        disposables.add(productRepository.getProductDetail(productId, new ResponseCallback() {
            @Override
            public void onFailure(Throwable e) {
                if (getView() != null && !getView().isNotAttached()) {
                    getView().hideRefreshing();
                    getView().showMessage(ResponseHelper.getErrorResourceId(e), null, true);
                }
            }

            @Override
            public void onResponse(ApiResponse<?> response) {
                if (getView() != null && !getView().isNotAttached()) {
                    try {
                        PojoNetworkResponse pojoResp = ResponseHelper.parseResponse(response.getBody());
                        getView().hideRefreshing();

                        if (pojoResp.isSuccess() && response.getData() != null) {
                            Product product = (Product) response.getData();
                            ((ProductDetailView) getView()).showProduct(product);

                            List<Product> relatedProducts = product.getRelated_products();

                            // An empty related list shows no_related_product in the no-data area,
                            // while the product itself stays on screen.
                            if (relatedProducts.size() > 0) {
                                getView().hideNoData();
                                getView().showItems(relatedProducts);
                            } else {
                                getView().showNoData(R.string.no_related_product, null);
                            }

                            //remember the lists this product has been added to
                            addedListIds.clear();
                            // If the product's added lists are null or empty, addedListIds stays
                            // empty after the clear above and the product is marked as in no list.
                            if (product.getAdded_to_lists() != null && product.getAdded_to_lists().size() > 0) {
                                ((ProductDetailView) getView()).setInMyList(true);
                                addedListIds.addAll(product.getAdded_to_lists());
                            } else {
                                ((ProductDetailView) getView()).setInMyList(false);
                            }
                        } else if (pojoResp.isSessionExpired()) {
                            getView().onSessionExpired();
                        } else {
                            getView().hideRefreshing();
                            getView().showMessage(0, ResponseHelper.getErrorMessage(response.getError()), true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().hideRefreshing();
                        getView().showMessage(R.string.retrofit_failure, null, true);
                    }
                }
            }
        }));
    }

    /**
     * The ids sent are the full set of lists for this product. On success they replace
     * addedListIds, so an empty addedIds leaves the product in no list. Nothing happens while the
     * picker shows no lists.
     */
    public void updateMyListMembership(final List<Integer> addedIds, Integer productId) {
        if (! hasNoLists()) {
            getView().showLoading();
            // addedIds is final because the callback copies it into addedListIds once the server
            // accepts the change.
            disposables.add(productRepository.updateMyLists(new ListIdRequest().setListIds(addedIds), productId, new ResponseCallback() {
                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null && !getView().isNotAttached()) {
                        getView().hideLoading();
                        getView().showMessage(ResponseHelper.getErrorResourceId(e), null, true);
                    }
                }

                @Override
                public void onResponse(ApiResponse<?> response) {
                    if (getView() != null && !getView().isNotAttached()) {
                        try {
                            PojoNetworkResponse pojoResp = ResponseHelper.parseResponse(response.getBody());
                            getView().hideLoading();

                            if (pojoResp.isSuccess() && response.getData() != null) {
                                PojoCommon pojoCommon = (PojoCommon) response.getData();
                                getView().showMessage(0, pojoCommon.getMessage(), false);

                                // addedListIds changes only on this success path, so a failed
                                // update leaves the previous ids in place.
                                addedListIds.clear();
                                if (addedIds.size() > 0) {
                                    addedListIds.addAll(addedIds);
                                    ((ProductDetailView) getView()).setInMyList(true);

                                } else {
                                    ((ProductDetailView) getView()).setInMyList(false);
                                }

                                //inform other components that the number of saved list could be updated
                                LocalBroadcastManager.getInstance(getView().getAppContext()).sendBroadcast(new Intent("updateMyList"));

                            } else if (pojoResp.isSessionExpired()) {
                                getView().onSessionExpired();
                            } else {
                                getView().showMessage(0, ResponseHelper.getErrorMessage(response.getError()), true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().hideLoading();
                            getView().showMessage(R.string.retrofit_failure, null, true);
                        }
                    }
                }
            }));
        }
    }
}
