/*
 * Holds a cart product count plus three lists: featured subcategories, and recent and most viewed
 * products as full Product objects. Each list starts empty rather than null, and there are no
 * setters.
 */
package com.melmevik.centralsupercenter.models.pojos;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a Pojo class to hold the API information in it.
 * */

public class PojoExplorer {

    /**
     * A primitive int, so the count defaults to 0 and can never be null.
     */
    private int cart_products_count = 0;
    private List<SubCategory> featured = new ArrayList<>();
    private List<Product> recent = new ArrayList<>();
    private List<Product> most_viewed = new ArrayList<>();

    public int getCart_products_count() {
        return cart_products_count;
    }

    public List<SubCategory> getFeatured() {
        return featured;
    }

    public List<Product> getMostViewed() {
        return most_viewed;
    }

    public List<Product> getRecent() {
        return recent;
    }
}
