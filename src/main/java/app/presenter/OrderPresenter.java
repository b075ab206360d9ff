/*
 * Handles checkout. placeOrder sends the order details and, on success, either opens the returned
 * URL or shows the returned message with that URL. loadAddresses fetches saved addresses and
 * toggles the list's visibility based on its size. Both paths hide their indicator first. They
 * then report a server error, an expired session, or a generic failure if handling throws, always
 * as a message and never as an empty state.
 */
package app.presenter;

import android.view.View;

import app.api.ApiResponse;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.OrderRepository;
import app.view.CheckoutView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoCommon;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;

import java.util.List;

/**
 * Serves both order placement and the list of saved addresses to deliver to. Every call needs
 * attachView first, since the repository is only set there.
 */
public class OrderPresenter extends BasePresenter<CheckoutView> {

    private OrderRepository repository;

    /**
     * Unlike the list presenters, this never switches to an empty state; every error is shown as a
     * message.
     */
    private void showError(int errorCode, String errorMessage) {
        getView().showMessage(errorCode, errorMessage, true);
    }

    @Override
    public void detach() {
        this.repository = null;
        super.detach();
    }

    public void attachView(CheckoutView checkoutView) {
        super.attach(checkoutView);

        this.repository = new OrderRepository();
    }

    /**
     * All six values go to the repository unchanged, and nothing is validated here.
     */
    public void placeOrder(String instructions, String deliveryDate, String deliveryTime, String cartJson, String imagePath, Integer addressId) {
        // Hidden again on failure and on every reply before the result is handled.
        getView().showLoading();
        disposables.add(repository.placeOrder(instructions, deliveryDate, deliveryTime, cartJson, imagePath, addressId, new ResponseCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (getView() == null || getView().isNotAttached()) {
                    return;
                }
                getView().hideLoading();
                showError(ResponseHelper.getErrorResourceId(t), null);
            }

            @Override
            public void onResponse(ApiResponse<?> response) {
                if (getView() == null || getView().isNotAttached()) {
                    return;
                }
                try {
                    getView().hideLoading();
                    PojoNetworkResponse networkResponse = ResponseHelper.parseResponse(response.getBody());
                    if (networkResponse.isSuccess() && response.getData() != null) {
                        // The reply data is cast to PojoCommon; a different type ends in the
                        // generic failure message.
                        PojoCommon common = (PojoCommon) response.getData();
                        // An empty message opens the URL at once, while any text is shown
                        // alongside the URL. getMessage must not return null.
                        if (common.getMessage().isEmpty()) {
                            getView().openUrl(common.getUrl());
                        } else {
                            getView().showMessageWithUrl(common.getMessage(), common.getUrl());
                        }
                    } else if (networkResponse.isSessionExpired()) {
                        getView().onSessionExpired();
                    } else {
                        showError(0, ResponseHelper.getErrorMessage(response.getError()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError(R.string.retrofit_failure, null);
                }
            }
        }));
    }

    public void loadAddresses(boolean shouldShowLoading) {
        // When false, no loading indicator is shown, but hideRefreshing still runs when the reply
        // arrives.
        if (shouldShowLoading) {
            getView().showRefreshing();
        }
        // The subscription joins disposables so detach drops it along with the screen.
        disposables.add(repository.loadAddresses(new ResponseCallback() {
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
                        // The raw List is passed to the view as is. Success requires non-null data
                        // but allows an empty list.
                        List addresses = (List) response.getData();
                        getView().showAddresses(addresses);
                        // For example, three addresses show the list and zero hides it; the view
                        // still receives the empty list first.
                        if (addresses.size() > 0) {
                            getView().setListVisibility(View.VISIBLE);
                        } else {
                            getView().setListVisibility(View.GONE);
                        }
                    } else if (networkResponse.isSessionExpired()) {
                        getView().onSessionExpired();
                    } else {
                        // Code 0 is paired with the server's error text.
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
