/*
 * Extends CartView with three separate sections, each shown from its own list and hidden through
 * its own visibility setter.
 */
package app.view;

import com.melmevik.centralsupercenter.models.pojos.Product;
import com.melmevik.centralsupercenter.models.pojos.SubCategory;

import java.util.List;

/**
 * The explore screen: featured subcategories, most viewed and recently viewed products. The
 * counts are those of the lists the view was last given.
 */
public interface ExplorerView extends CartView {

    void showFeatured(List<SubCategory> subCategories);

    void showMostViewed(List<Product> products);

    void showRecent(List<Product> products);

    int getFeaturedCount();

    int getMostViewedCount();

    int getRecentCount();

    /**
     * Covers the whole content at once, as opposed to the three per-section setters below.
     */
    void setContentVisibility(int visibility);

    void setFeaturedVisibility(int visibility);

    void setMostViewedVisibility(int visibility);

    void setRecentVisibility(int visibility);
}
