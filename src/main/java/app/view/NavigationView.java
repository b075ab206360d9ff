/*
 * Adds to BaseView the drawer's category list, given as decoded Category objects, and its refresh
 * spinner.
 */
package app.view;

import com.melmevik.centralsupercenter.models.pojos.Category;

import java.util.List;

/**
 * The side drawer: its categories, each with the subcategories it lists, and the drawer's own
 * pull-to-refresh spinner.
 */
public interface NavigationView extends BaseView {

    void showCategories(List<Category> categories);

    void showRefreshing();

    void hideRefreshing();
}
