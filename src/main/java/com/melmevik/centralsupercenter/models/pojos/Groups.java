/*
 * Mutable named group of subcategories; both fields start null and are filled only through the
 * setters, which store the given list itself rather than a copy.
 */
package com.melmevik.centralsupercenter.models.pojos;

import java.util.ArrayList;

public class Groups {

    private ArrayList<SubCategory> items;
    private String name;

    public ArrayList<SubCategory> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setItems(ArrayList<SubCategory> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }
}
