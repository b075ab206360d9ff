/*
 * Drives the explore screen. loadExplorer fetches three product lists, publishes the cart count
 * and hands each list to the view. It then reads the view's own counts back to choose between
 * content and the empty state, and to show or hide each section. Because it extends the cart
 * presenter, the same screen can change quantities through the explore repository. The view passed
 * to attachView is cast to ExplorerView throughout, so it must implement that type as well as
 * CartView.
 */
package app.presenter;

import android.view.View;

import app.api.ApiResponse;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.CartRepository;
import app.repository.ExplorerRepository;
import app.view.CartView;
import app.view.ExplorerView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoExplorer;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;

public class HomePresenter extends CartPresenter {
    /**
     * Returned by getRepository, so the inherited quantity update also goes through it.
     */
    private ExplorerRepository repository;

    /**
     * The counts come from the view, not the reply, so the result reflects what the view currently
     * holds. On failure, that is whatever an earlier load showed.
     */
    private boolean isEmpty() {
        return (((ExplorerView) getView()).getFeaturedCount() == 0 && ((ExplorerView) getView()).getMostViewedCount() == 0 && ((ExplorerView) getView()).getRecentCount() == 0);
    }

    /**
     * For example, a failed refresh while featured holds 4 items shows a message and keeps the
     * lists on screen.
     */
    private void showError(int errorCode, String errorMessage) {

        //If all lists are empty, the error is shown as an empty state.
        if (isEmpty()) {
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

        // Created on each attach and cleared in detach, so loadExplorer needs an attached
        // presenter.
        this.repository = new ExplorerRepository();
    }

    public void loadExplorer(boolean isLoading) {
        // When false, no indicator is shown, but hideRefreshing still runs on every reply.
        if (isLoading) {
            getView().showRefreshing();
        }
        disposables.add(repository.loadExplorer(new ResponseCallback() {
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
                        PojoExplorer explorer = (PojoExplorer) response.getData();
                        updateCartCount(explorer.getCart_products_count());

                        ((ExplorerView) getView()).showFeatured(explorer.getFeatured());
                        ((ExplorerView) getView()).showMostViewed(explorer.getMostViewed());
                        ((ExplorerView) getView()).showRecent(explorer.getRecent());

                        // This check must follow the three show calls, since it reads the counts
                        // they just set.
                        if (isEmpty()) {
                            //No products at all: show the empty state
                            getView().showNoData(R.string.no_data, null);
                            ((ExplorerView) getView()).setContentVisibility(View.GONE);
                        } else {
                            //Otherwise show the content
                            ((ExplorerView) getView()).setContentVisibility(View.VISIBLE);
                            getView().hideNoData();
                        }

                        // Each section is toggled on its own count. With featured 3, most viewed 0
                        // and recent 0, the content and the featured section are visible and the
                        // other two sections are gone.
                        if (((ExplorerView) getView()).getFeaturedCount() > 0) {
                            ((ExplorerView) getView()).setFeaturedVisibility(View.VISIBLE);
                        } else {
                            ((ExplorerView) getView()).setFeaturedVisibility(View.GONE);
                        }
                        if (((ExplorerView) getView()).getMostViewedCount() > 0) {
                            ((ExplorerView) getView()).setMostViewedVisibility(View.VISIBLE);
                        } else {
                            ((ExplorerView) getView()).setMostViewedVisibility(View.GONE);
                        }
                        if (((ExplorerView) getView()).getRecentCount() > 0) {
                            ((ExplorerView) getView()).setRecentVisibility(View.VISIBLE);
                        } else {
                            ((ExplorerView) getView()).setRecentVisibility(View.GONE);
                        }
                    } else if (networkResponse.isSessionExpired()) {
                        getView().onSessionExpired();
                    } else {
                        // Server errors go through showError, so they become the empty state only
                        // when all three lists are empty.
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
