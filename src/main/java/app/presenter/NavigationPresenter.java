/*
 * Builds the navigation menu in two stages. A fixed quick-navigation category is shown at once. On
 * a successful reply, a browse header and the server's categories are appended to the same list,
 * which is then shown again. attachView must run first so the repository exists, and every reply
 * handler checks that the view is still attached.
 */
package app.presenter;

import app.api.ApiResponse;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.NavigationRepository;
import app.view.NavigationView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Category;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import com.melmevik.centralsupercenter.models.pojos.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class NavigationPresenter extends BasePresenter<NavigationView> {

    /**
     * Null outside the span from attachView to detach.
     */
    private NavigationRepository repository;

    @Override
    public void detach() {
        this.repository = null;
        super.detach();
    }

    public void attachView(NavigationView navigationView) {
        super.attach(navigationView);

        this.repository = new NavigationRepository();
    }

    public void loadNavigation(boolean shouldShowLoading) {
        // The indicator is optional. Both hideRefreshing and hideLoading run once a reply arrives.
        if (shouldShowLoading) {
            getView().showRefreshing();
        }
        // Each call makes a new list, which the reply handler captures, so repeated loads never
        // stack duplicate entries.
        List<Category> categories = new ArrayList<>();
        List<SubCategory> quickNavigationSubCategories = new ArrayList<>();
        // Six fixed entries built from string and drawable resources. They need no network and
        // appear even when the request fails.
        quickNavigationSubCategories.add(new SubCategory(getView().getAppContext().getString(R.string.nav_my_list), R.drawable.ic_nav_mylist));
        quickNavigationSubCategories.add(new SubCategory(getView().getAppContext().getString(R.string.nav_my_account), R.drawable.ic_nav_myaccount));
        quickNavigationSubCategories.add(new SubCategory(getView().getAppContext().getString(R.string.nav_explore), R.drawable.ic_nav_explore));
        quickNavigationSubCategories.add(new SubCategory(getView().getAppContext().getString(R.string.nav_on_sale), R.drawable.ic_nav_onsale));
        quickNavigationSubCategories.add(new SubCategory(getView().getAppContext().getString(R.string.nav_new_product), R.drawable.ic_nav_newproduct));
        quickNavigationSubCategories.add(new SubCategory(getView().getAppContext().getString(R.string.nav_market_place), R.drawable.ic_nav_newproduct));
        categories.add(new Category(getView().getAppContext().getString(R.string.nav_quick_navigation), quickNavigationSubCategories));

        // Shown before the request so the menu is usable while it loads. On failure or error, it
        // stays at this one category.
        getView().showCategories(categories);
        disposables.add(repository.loadNavigation(new ResponseCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (getView() == null || getView().isNotAttached()) {
                    return;
                }
                getView().hideLoading();
                getView().hideRefreshing();
                getView().showMessage(ResponseHelper.getErrorResourceId(t), null, true);
            }

            @Override
            public void onResponse(ApiResponse<?> response) {
                if (getView() == null || getView().isNotAttached()) {
                    return;
                }
                try {
                    getView().hideRefreshing();
                    getView().hideLoading();
                    PojoNetworkResponse networkResponse = ResponseHelper.parseResponse(response.getBody());
                    if (networkResponse.isSuccess() && response.getData() != null) {
                        // After success the order is quick navigation, then an empty
                        // browse-by-category header, then the server categories in reply order.
                        categories.add(new Category(getView().getAppContext().getString(R.string.nav_browse_by_category), new ArrayList<>()));
                        // The unchecked cast assumes the reply data is a list of Category.
                        categories.addAll((List<Category>) response.getData());
                        // The same list object is passed again, now holding every category.
                        getView().showCategories(categories);
                    } else if (networkResponse.isSessionExpired()) {
                        getView().onSessionExpired();
                    } else {
                        getView().showMessage(0, ResponseHelper.getErrorMessage(response.getError()), true);
                    }
                } catch (Exception e) {
                    // hideLoading runs again here because an exception from the earlier calls may
                    // have skipped it.
                    getView().hideLoading();
                    e.printStackTrace();
                    getView().showMessage(R.string.retrofit_failure, null, true);
                }
            }
        }));
    }
}
