/*
 * Holds a category name together with its subcategories. The id has no default, so getCategoryId
 * returns null unless the field is set by other means.
 */
package com.melmevik.centralsupercenter.models.pojos;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a POJO class to hold category information in it.
 * */

public class Category {

    private Integer category_id;
    private String name = "";
    private List<SubCategory> subcategories = new ArrayList<>();

    public Category(String name, List<SubCategory> subCategories) {
        this.name = name;
        // The caller's list is stored as given, not copied, so later changes to it show through
        // getSubCategories.
        this.subcategories = subCategories;
    }

    public Integer getCategoryId() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public List<SubCategory> getSubCategories() {
        return subcategories;
    }
}
