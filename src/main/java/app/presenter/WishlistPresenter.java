/*
 * Loads the products of one list and shows them, or else an empty or error state chosen by the
 * global cart count. attachView must run first to create the repository. The reply handlers ignore
 * a reply once the view is gone or detached.
 */
package app.presenter;

import app.api.ApiResponse;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.CartRepository;
import app.repository.ProductRepository;
import app.view.CartView;

import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import com.melmevik.centralsupercenter.models.pojos.Product;

import java.util.List;

/**
 * Loads the products of a saved list and reuses the shared quantity update through ProductRepository.
 */
public class WishlistPresenter extends CartPresenter {

    private ProductRepository repository;

    /**
     * Uses the cart count, not the loaded list. An empty list while the cart holds 3 items shows a
     * message rather than the empty state.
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
        return this.repository;
    }

    /**
     * Created here and cleared in detach, so loadProducts and the inherited quantity update need
     * an attached presenter.
     */
    public void attachView(CartView cartView) {
        super.attach(cartView);

        this.repository = new ProductRepository();
    }

    /**
     * listId goes to the repository unchanged.
     */
    public void loadProducts(Integer listId, boolean isLoading) {
        // When false, no indicator is shown, but hideRefreshing still runs on every reply.
        if (isLoading) {
            getView().showRefreshing();
        }
        disposables.add(repository.loadProducts(listId, new ResponseCallback() {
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
                        // Unchecked cast: the reply data is assumed to be a list of Product.
                        List<Product> list = (List<Product>) response.getData();
                        getView().showItems(list);
                        // With items, the empty state is hidden. With none, it goes through
                        // showError, so the cart count picks between the empty state and a
                        // message.
                        if (list.size() > 0) {
                            getView().hideNoData();
                        } else {
                            showError(R.string.no_product_added, null);
                        }
                    } else if (networkResponse.isSessionExpired()) {
                        getView().onSessionExpired();
                    } else {
                        getView().hideRefreshing();
                        showError(0, ResponseHelper.getErrorMessage(response.getError()));
                    }
                } catch (Exception e) {
                    // A failed cast or parse ends here with the generic failure message.
                    e.printStackTrace();
                    showError(R.string.retrofit_failure, null);
                }
            }
        }));
    }
}
