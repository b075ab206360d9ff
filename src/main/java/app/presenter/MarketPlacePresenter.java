/*
 * Loads the market place list through a MarketPlaceRepository and shows the items, an empty state
 * or an error on the view. Replies that arrive after the view has gone are ignored by checking
 * getView and isNotAttached. Errors go through showError, which picks a full-screen empty state
 * when the adapter holds nothing and a passing message otherwise, so a failed refresh does not
 * hide a list already on screen.
 */
package app.presenter;

import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.MarketPlaceRepository;
import app.view.MarketPlaceView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import app.api.ApiResponse;

import java.util.List;

public class MarketPlacePresenter extends BasePresenter<MarketPlaceView> {

    /**
     * Created in attachView and cleared in detach, so loadMarketPlaces needs an attached
     * presenter.
     */
    private MarketPlaceRepository marketPlaceRepository;

    @Override
    public void detach() {
        marketPlaceRepository = null;
        super.detach();
    }

    public void attachView(MarketPlaceView view) {
        super.attach(view);
        marketPlaceRepository = new MarketPlaceRepository();
    }

    /**
     * With showLoading false the indicator is not started, for example on a refresh that keeps the
     * list visible. hideRefreshing still runs on every outcome.
     */
    public void loadMarketPlaces(boolean showLoading) {
        if (showLoading)
            getView().showRefreshing();

        disposables.add(marketPlaceRepository.loadMarketPlaces(new ResponseCallback() {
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
                            // The data is used as a raw List and handed to the view as is. A value
                            // of another type throws, which the catch turns into the generic
                            // failure text.
                            List marketPlaces = (List) apiResponse.getData();
                            getView().showItems(marketPlaces);
                            // An empty result still reaches showItems first. The empty-list
                            // message then goes through showError, which checks the adapter's
                            // count.
                            if (marketPlaces.size() > 0) {
                                getView().hideNoData();
                            } else {
                                showError(R.string.no_market_place, null);
                            }
                        } else if (parsedResponse.isSessionExpired()) {
                            // A session-expired status goes to the view without any error message.
                            getView().onSessionExpired();
                        } else {
                            getView().hideRefreshing();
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
     * Chooses the display from the adapter's current item count. For example, with 0 items the
     * message fills the empty-state area through showNoData, and with 5 items it is shown by
     * showMessage so the list stays visible. Callers pass either a resource id with null text, or
     * 0 with the text to show.
     */
    private void showError(int message, String error) {
        if (getView().getAdapter().getItemCount() == 0) {
            getView().showNoData(message, error);
        } else {
            getView().showMessage(message, error, true);
        }
    }
}
