/*
 * Loads the notification list through a NotificationRepository and shows the items, an empty state
 * or an error on the view. Each reply is dropped once the view is null or not attached. Success
 * shows the items, then hides or shows the empty state by the list's size, and a session-expired
 * status is handed to the view. All error texts go through showError, which picks the full-screen
 * empty state only when the adapter holds nothing.
 */
package app.presenter;

import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.NotificationRepository;
import app.view.NotificationView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import app.api.ApiResponse;

import java.util.List;

public class NotificationPresenter extends BasePresenter<NotificationView> {

    /**
     * Set in attachView and cleared in detach, so loadNotifications needs an attached presenter.
     */
    private NotificationRepository notificationRepository;

    @Override
    public void detach() {
        notificationRepository = null;
        super.detach();
    }

    public void attachView(NotificationView view) {
        super.attach(view);
        notificationRepository = new NotificationRepository();
    }

    /**
     * showLoading is a boxed Boolean that is unboxed here, so it must not be null. With false the
     * indicator is not started, but hideRefreshing still runs on every outcome.
     */
    public void loadNotifications(Boolean showLoading) {
        if (showLoading)
            getView().showRefreshing();

        disposables.add(notificationRepository.loadNotifications(new ResponseCallback() {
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
                            // The data is used as a raw List. A value of another type throws,
                            // which the catch turns into the generic failure text.
                            List notificationList = (List) apiResponse.getData();
                            getView().showItems(notificationList);
                            if (notificationList.size() > 0) {
                                getView().hideNoData();
                            } else {
                                // The no-notification message goes through showError, which checks
                                // the adapter after showItems has run.
                                showError(R.string.no_notification, null);
                            }
                        } else if (parsedResponse.isSessionExpired()) {
                            getView().onSessionExpired();
                        } else {
                            // Refreshing was already hidden at the start of this handler, so only
                            // the server's error text is routed here.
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
     * For example, an adapter with 0 items shows the message in the empty-state area, and one with
     * 4 items shows it with showMessage so the list stays visible.
     */
    private void showError(int message, String error) {
        if (getView().getAdapter().getItemCount() == 0) {
            getView().showNoData(message, error);
        } else {
            getView().showMessage(message, error, true);
        }
    }
}
