package com.melmevik.centralsupercenter.models.pojos;

import java.util.ArrayList;

/**
 * Both fields start null, so each getter returns null until its setter runs.
 */
public class Groups {

    private ArrayList<Child> items;
    private String name;

    public ArrayList<Child> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setItems(ArrayList<Child> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }
}
