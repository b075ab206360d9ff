/*
 * Shared quantity-update flow for presenters whose screens change cart contents. A subclass
 * supplies the repository. updateQuantity sends the change and restores the busy UI. On success it
 * broadcasts the new product, the totals and the cart count through LocalBroadcastManager; session
 * expiry and errors go back to the view. attach must run first, since it creates the disposables
 * and the view reference.
 */
package app.presenter;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.ApiResponse;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.CartRepository;
import app.view.CartView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import com.melmevik.centralsupercenter.models.pojos.PojoUpdateCart;

public abstract class CartPresenter extends BasePresenter<CartView> {

    /**
     * Must return a non-null repository once the subclass has attached, because updateQuantity
     * calls it directly.
     */
    public abstract CartRepository getRepository();

    /**
     * Sends a local broadcast with action updateCartCount and extra cartCount, and needs an
     * attached view for its application context.
     */
    void updateCartCount(int cartCount) {
        LocalBroadcastManager.getInstance(getView().getAppContext()).sendBroadcast(new Intent("updateCartCount").putExtra("cartCount", cartCount));
    }

    public void updateQuantity(Boolean showLoading, Integer productId, Integer quantity, View view) {
        // With showLoading the screen is blocked with progress. Otherwise only the tapped view is
        // disabled until the reply arrives. showLoading must not be null.
        if (showLoading) {
            getView().showLoading();
        } else {
            getView().setViewEnabled(view, false);
        }
        // Adding the subscription lets detach clear it, so an unfinished request is dropped along
        // with the screen.
        disposables.add(getRepository().updateQuantity(productId, quantity, new ResponseCallback() {
            @Override
            public void onFailure(Throwable t) {
                // The view is held weakly and may be gone or detached by the time the reply
                // arrives, so nothing is touched then.
                if (getView() == null || getView().isNotAttached()) {
                    return;
                }
                getView().hideLoading();
                getView().setViewEnabled(view, true);
                getView().showMessage(ResponseHelper.getErrorResourceId(t), null, true);
            }

            @Override
            public void onResponse(ApiResponse<?> response) {
                if (getView() == null || getView().isNotAttached()) {
                    return;
                }
                try {
                    getView().setViewEnabled(view, true);
                    getView().hideLoading();
                    PojoNetworkResponse networkResponse = ResponseHelper.parseResponse(response.getBody());
                    // Success needs both a success status in the body and non-null data. Anything
                    // else falls through to session expiry or the error message.
                    if (networkResponse.isSuccess() && response.getData() != null) {
                        PojoUpdateCart pojoUpdateCart = (PojoUpdateCart) response.getData();
                        // Listeners get the updated product and every total from the reply, so
                        // they can refresh without a new request.
                        LocalBroadcastManager.getInstance(getView().getAppContext()).sendBroadcast(new Intent("updateProductQuantity")
                                .putExtra("product", pojoUpdateCart.getProduct())
                                .putExtra("cartTotalPrice", pojoUpdateCart.getTotal_price())
                                .putExtra("subTotalPrice", pojoUpdateCart.getSubTotal())
                                .putExtra("deliveryPrice", pojoUpdateCart.getDeliveryCharges())
                                .putExtra("vat", pojoUpdateCart.getVat())
                                .putExtra("totalAmount", pojoUpdateCart.getTotalAmount()));

                        updateCartCount(pojoUpdateCart.getCart_products_count());

                    } else if (networkResponse.isSessionExpired()) {
                        getView().onSessionExpired();
                    } else {
                        getView().showMessage(0, ResponseHelper.getErrorMessage(response.getError()), true);
                        getView().hideLoading();
                    }
                } catch (Exception e) {
                    // A failed cast or parse lands here and shows the generic failure message.
                    e.printStackTrace();
                    getView().hideLoading();
                    getView().showMessage(R.string.retrofit_failure, null, true);
                }
            }
        }));
    }
}
