/*
 * Runs the cart screen. loadCart fetches the user's cart and shows its products. showCartSummary
 * then either fills in the totals and shows the confirm-order control, or switches to the
 * empty-cart state. As a CartPresenter it also handles quantity changes through the same cart
 * repository. The view given to attachView is cast to ProductListView for the totals, so it must
 * implement both types.
 */
package app.presenter;

import android.view.View;

import app.api.ApiResponse;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.CartRepository;
import app.repository.UserCartRepository;
import app.view.CartView;
import app.view.ProductListView;

import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import com.melmevik.centralsupercenter.models.pojos.PojoUserCart;
import com.melmevik.centralsupercenter.models.pojos.Product;

import java.util.List;

public class ProductCartPresenter extends CartPresenter {

    private UserCartRepository repository;

    /**
     * The choice rests on the global cart count from CommonUtils, not on the list just loaded. An
     * empty list with a count of 2 still gives a message instead of the empty state.
     */
    private void showError(int errorCode, String errorMessage) {
        //If the cart count is zero, the error is shown as an empty state.
        if (CommonUtils.getCartCount() == 0) {
            getView().showNoData(errorCode, errorMessage);
        } else {
            getView().showMessage(errorCode, errorMessage, true);
        }
    }

    @Override
    public void detach() {
        this.repository = null;
        super.detach();
    }

    @Override
    public CartRepository getRepository() {
        return repository;
    }

    public void attachView(CartView cartView) {
        super.attach(cartView);

        this.repository = new UserCartRepository();
    }

    /**
     * products must be non-null. The five totals are passed through as strings, with no formatting
     * or checks.
     */
    public void showCartSummary(List<Product> products, String subTotal, String deliveryCharges, String total, String vat, String totalAmount) {
        if (products.size() > 0) {
            //Only show the cart if there is product in the cart
            getView().hideNoData();
            ((ProductListView) getView()).setTotals(subTotal, deliveryCharges, total, vat, totalAmount);
            ((ProductListView) getView()).setConfirmOrderVisibility(View.VISIBLE);
        } else {
            //Else, show an empty-cart error-state
            showError(R.string.no_product_added, null);
            ((ProductListView) getView()).setConfirmOrderVisibility(View.GONE);
        }
    }

    public void loadCart(boolean isLoading) {
        // When false, no indicator is shown, but hideRefreshing still runs on every reply.
        if (isLoading) {
            getView().showRefreshing();
        }
        disposables.add(repository.loadCart(new ResponseCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (getView() == null || getView().isNotAttached()) {
                    return;
                }
                getView().hideRefreshing();
                showError(ResponseHelper.getErrorResourceId(t), null);
            }

            @Override
            public void onResponse(ApiResponse<?> response) {
                if (getView() == null || getView().isNotAttached()) {
                    return;
                }
                try {
                    getView().hideRefreshing();
                    PojoNetworkResponse networkResponse = ResponseHelper.parseResponse(response.getBody());
                    if (networkResponse.isSuccess() && response.getData() != null) {
                        // The reply data is cast to PojoUserCart. A failed cast shows the generic
                        // failure through showError.
                        PojoUserCart pojoUserCart = (PojoUserCart) response.getData();
                        List<Product> products = pojoUserCart.getProducts();
                        // The view receives the list, even when empty, before the summary decides
                        // what else is shown.
                        getView().showItems(products);
                        showCartSummary(products, pojoUserCart.getSubTotal(), pojoUserCart.getDeliveryCharges(), pojoUserCart.getTotalPrice(), pojoUserCart.getVat(), pojoUserCart.getTotalAmount());
                    } else if (networkResponse.isSessionExpired()) {
                        getView().onSessionExpired();
                    } else {
                        // Server errors follow the same cart-count rule as the empty state.
                        showError(0, ResponseHelper.getErrorMessage(response.getError()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError(R.string.retrofit_failure, null);
                }
            }
        }));
    }
}
