/*
 * Subcategory with id, name, image, product count, category name and drawable_id. The no-arg
 * constructor keeps every default, leaving the Integers null and the strings empty.
 */
package com.melmevik.centralsupercenter.models.pojos;

/**
 * This is a POJO class to hold sub category information in it.
 * */

public class SubCategory {

    private Integer subcategory_id;
    private String name = "";
    private String image = "";
    private Integer number_products;
    private String category_name = "";
    private Integer drawable_id;

    public SubCategory() {
    }

    /**
     * Sets only name and drawable_id; the int argument is boxed, so getDrawable_id never returns
     * null for objects built this way, while id and product count stay null.
     */
    public SubCategory(String name, int drawable_id) {
        this.name = name;
        this.drawable_id = drawable_id;
    }

    public String getCategoryName() {
        return category_name;
    }

    public Integer getDrawable_id() {
        return drawable_id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public Integer getNoOfProducts() {
        return number_products;
    }

    public Integer getSubCategoryId() {
        return subcategory_id;
    }
}
