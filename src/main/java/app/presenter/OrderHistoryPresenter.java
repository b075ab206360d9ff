/*
 * Loads order history a page at a time through an OrderHistoryRepository and shows each page, an
 * empty state or an error on the view. Each reply is ignored once the view is null or not
 * attached. An empty page shows the no-history message only when it is page 1, so running out of
 * results on a later page leaves the list as it is. Errors go through showError, which uses the
 * full-screen empty state only while the adapter holds no items.
 */
package app.presenter;

import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.OrderHistoryRepository;
import app.view.OrderHistoryView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import app.api.ApiResponse;

import java.util.ArrayList;

public class OrderHistoryPresenter extends BasePresenter<OrderHistoryView> {

    /**
     * Set in attachView and cleared in detach, so loadOrderHistory needs an attached presenter.
     */
    private OrderHistoryRepository orderHistoryRepository;

    @Override
    public void detach() {
        orderHistoryRepository = null;
        super.detach();
    }

    public void attachView(OrderHistoryView view) {
        super.attach(view);
        orderHistoryRepository = new OrderHistoryRepository();
    }

    /**
     * pageNo must not be null, since it is compared as an int below. With showLoading false the
     * indicator is not started, but hideRefreshing still runs on every outcome.
     */
    public void loadOrderHistory(boolean showLoading, Integer pageNo) {
        if (showLoading)
            getView().showRefreshing();

        // Every request asks for a page size of 10, with the caller's pageNo.
        disposables.add(orderHistoryRepository.loadOrderHistory(pageNo, 10, new ResponseCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (getView() != null && !getView().isNotAttached()) {
                    getView().hideRefreshing();
                    showError(ResponseHelper.getErrorResourceId(t), null);
                }
            }

            @Override
            public void onResponse(ApiResponse<?> apiResponse) {
                if (getView() != null && !getView().isNotAttached()) {
                    try {
                        getView().hideRefreshing();
                        PojoNetworkResponse parsedResponse = ResponseHelper.parseResponse(apiResponse.getBody());
                        if (parsedResponse.isSuccess() && apiResponse.getData() != null) {
                            // The data is cast to ArrayList. Any other type throws, and the catch
                            // reports it as the generic failure text.
                            ArrayList orders = (ArrayList) apiResponse.getData();
                            getView().showItems(orders);
                            if (orders.size() > 0) {
                                getView().hideNoData();
                            } else {
                                // Only an empty first page counts as having no history. For
                                // example, pageNo 1 with 0 orders shows the no-history message,
                                // while pageNo 3 with 0 orders shows nothing new.
                                if (1 == pageNo) {
                                    showError(R.string.no_order_history, null);
                                }
                            }
                        } else if (parsedResponse.isSessionExpired()) {
                            getView().onSessionExpired();
                        } else {
                            showError(0, ResponseHelper.getErrorMessage(apiResponse.getError()));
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
     * For example, with 0 items in the adapter the message fills the empty-state area, and with 20
     * it is shown over the list.
     */
    private void showError(int message, String error) {
        if (getView().getAdapter().getItemCount() == 0) {
            getView().showNoData(message, error);
        } else {
            getView().showMessage(message, error, true);
        }
    }
}
