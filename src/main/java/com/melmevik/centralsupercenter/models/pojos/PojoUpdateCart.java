/*
 * Result of a cart change: the cart product count, price summary strings, the affected Product and
 * a message. Every field has a non-null default except product, which starts null, and there are
 * only getters.
 */
package com.melmevik.centralsupercenter.models.pojos;

/**
 * This is a Pojo class to hold the API information in it.
 * */

public class PojoUpdateCart {

    private Integer cart_products_count = 0;
    private String total_price = "";
    private String sub_total = "";
    private String delivery_charges = "";
    private String vat = "";
    private String total_amount = "";
    private Product product;
    private String message = "";

    public Integer getCart_products_count() {
        return cart_products_count;
    }

    public String getDeliveryCharges() {
        return delivery_charges;
    }

    public String getMessage() {
        return message;
    }

    public Product getProduct() {
        return product;
    }

    public String getSubTotal() {
        return sub_total;
    }

    public String getTotalAmount() {
        return total_amount;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getVat() {
        return vat;
    }
}
