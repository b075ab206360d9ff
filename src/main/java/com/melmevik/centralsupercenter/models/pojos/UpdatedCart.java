/*
 * Holds a cart's products, total price and currency symbol. A new instance starts with an empty
 * mutable list, a total of 0.0 and "$". Only the product list can be replaced afterwards, and
 * setProducts keeps the given list itself, so later changes to that list show through getProducts.
 */
package com.melmevik.centralsupercenter.models.pojos;

import java.util.ArrayList;
import java.util.List;

public class UpdatedCart {

    private List<Product> products;
    private Double total_price;
    private String currency;

    public UpdatedCart() {
        this.products = new ArrayList<>();
        this.total_price = 0.0;
        this.currency = "$";
    }

    public String getCurrency() {
        return currency;
    }

    public List<Product> getProducts() {
        return products;
    }

    public Double getTotalPrice() {
        return total_price;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
