/*
 * Loads the products of a subcategory from ProductListRepository and shows them in the attached
 * CartView. The repository is created in attachView and returned by getRepository, so it must be a
 * CartRepository, and it is null after detach. Failures, server errors and an empty result all go
 * through showError, which picks either the no-data area or an alert.
 */
package app.presenter;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import com.melmevik.centralsupercenter.models.pojos.Product;

import app.api.ApiResponse;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.CartRepository;
import app.repository.ProductListRepository;
import app.view.CartView;

import java.util.List;

/**
 * Lists the products of one subcategory, with cart actions inherited from CartPresenter.
 */
public class ProductListPresenter extends CartPresenter {
    private ProductListRepository productListRepository;

    /**
     * The session status picks the place: status 0 puts the message in the no-data area, and any
     * other value shows it as an alert.
     */
    private void showError(int code, String message) {
        if (getView().getSessionHelper().getStatus() == 0) {
            getView().showNoData(code, message);
        } else {
            getView().showMessage(code, message, true);
        }
    }

    @Override
    public void detach() {
        productListRepository = null;
        super.detach();
    }

    @Override
    public CartRepository getRepository() {
        return productListRepository;
    }

    public void attachView(CartView cartView) {
        super.attach(cartView);
        productListRepository = new ProductListRepository();
    }

    /**
     * subCategoryId is passed to the repository unchanged. The progress bar appears only when asked,
     * e.g. not on a silent refresh.
     */
    public void loadProducts(Integer subCategoryId, boolean showProgress) {
        if (showProgress) {
            getView().showRefreshing();
        }

        disposables.add(productListRepository.getProducts(subCategoryId, new ResponseCallback() {
            @Override
            public void onFailure(Throwable e) {
                // A reply that arrives after the view has gone is dropped.
                if (getView() != null && !getView().isNotAttached()) {
                    getView().hideRefreshing();
                    showError(ResponseHelper.getErrorResourceId(e), null);
                }
            }

            @Override
            public void onResponse(ApiResponse<?> response) {
                if (getView() != null && !getView().isNotAttached()) {
                    try {
                        getView().hideRefreshing();
                        PojoNetworkResponse pojoResp = ResponseHelper.parseResponse(response.getBody());

                        // Both checks are needed before data is cast to a product list.
                        if (pojoResp.isSuccess() && response.getData() != null) {
                            List<Product> products = (List<Product>)response.getData();
                            // showItems runs before the size check, so an empty list is also
                            // passed to the view before no_product is shown.
                            getView().showItems(products);

                            if (products.size() > 0) {
                                getView().hideNoData();
                            } else {
                                showError(R.string.no_product, null);
                            }
                        } else if (pojoResp.isSessionExpired()){
                            getView().onSessionExpired();
                        } else {
                            getView().hideRefreshing();
                            showError(0, ResponseHelper.getErrorMessage(response.getError()));
                        }
                    } catch (Exception e) {
                        // Catches parse failures and a data object of the wrong type; refreshing
                        // was already hidden at the top of the try.
                        e.printStackTrace();
                        showError(R.string.retrofit_failure, null);
                    }
                }
            }
        }));
    }
}
