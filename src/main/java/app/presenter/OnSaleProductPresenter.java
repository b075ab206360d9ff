/*
 * Loads on-sale products through an OnSaleRepository and shows them on a CartView, while the
 * inherited CartPresenter code reaches the same repository through getRepository. Each reply is
 * ignored once the view is null or not attached. On success the items are shown and the empty
 * state follows the size of the returned list. Errors go through showError, which chooses a
 * full-screen empty state or a passing message from the adapter's item count.
 */
package app.presenter;

import com.melmevik.centralsupercenter.views.listeners.RecyclerViewListener;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.CartRepository;
import app.repository.OnSaleRepository;
import app.view.CartView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import app.api.ApiResponse;

import java.util.List;

public class OnSaleProductPresenter extends CartPresenter implements RecyclerViewListener {

    /**
     * Used for loading here and, through getRepository, as the CartRepository the parent class
     * works with.
     */
    private OnSaleRepository onSaleRepository;

    /**
     * Clearing the repository before the parent's detach makes getRepository return null from then
     * on.
     */
    @Override
    public void detach() {
        onSaleRepository = null;
        super.detach();
    }

    /**
     * Hands the parent class the on-sale repository, which must therefore be a CartRepository. It
     * returns null before attachView and after detach.
     */
    @Override
    public CartRepository getRepository() {
        return onSaleRepository;
    }

    /**
     * The repository is created here, so attachView must run before loadOnSaleProducts or any
     * inherited cart call.
     */
    public void attachView(CartView view) {
        super.attach(view);
        onSaleRepository = new OnSaleRepository();
    }

    /**
     * Required by RecyclerViewListener; this presenter takes no action when the view reports it is
     * ready.
     */
    @Override
    public void onViewReady() {

    }

    /**
     * With showLoading false the indicator is not started, as for a refresh over a visible list.
     * hideRefreshing still runs on every outcome.
     */
    public void loadOnSaleProducts(boolean showLoading) {
        if (showLoading)
            getView().showRefreshing();

        disposables.add(onSaleRepository.loadOnSaleProducts(new ResponseCallback() {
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
                            // The data is used as a raw List. A value of another type throws and
                            // is reported by the catch as the generic failure text.
                            List products = (List) apiResponse.getData();
                            getView().showItems(products);
                            if (products.size() > 0) {
                                getView().hideNoData();
                            } else {
                                // An empty result still reaches showItems, and the no-on-sale
                                // message is then routed by the adapter's count.
                                showError(R.string.no_on_sale_product, null);
                            }
                        } else if (parsedResponse.isSessionExpired()) {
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
     * For example, an empty adapter gets the message through showNoData, and a non-empty one
     * through showMessage over the list.
     */
    private void showError(int message, String error) {
        if (getView().getAdapter().getItemCount() == 0) {
            getView().showNoData(message, error);
        } else {
            getView().showMessage(message, error, true);
        }
    }
}
