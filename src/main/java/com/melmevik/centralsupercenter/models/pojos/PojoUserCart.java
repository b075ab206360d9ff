/*
 * Cart contents as a product list and price summary strings, all starting non-null. products is
 * public, so it can be replaced or changed directly, while the strings are reachable only through
 * getters.
 */
package com.melmevik.centralsupercenter.models.pojos;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a Pojo class to hold the API information in it.
 * */

public class PojoUserCart {

    private String sub_total = "";
    private String delivery_charges = "";
    public List<Product> products = new ArrayList<>();
    private String total_price = "";
    private String vat = "";
    private String total_amount = "";

    public String getDeliveryCharges() {
        return delivery_charges;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getSubTotal() {
        return sub_total;
    }

    public String getTotalAmount() {
        return total_amount;
    }

    public String getTotalPrice() {
        return total_price;
    }

    public String getVat() {
        return vat;
    }
}
