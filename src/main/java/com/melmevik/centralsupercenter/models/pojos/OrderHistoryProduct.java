/*
 * One product line of an order: id and quantity as nullable Integers, name, image, price and total
 * as strings. It is a Parcelable whose constructor reads the fields in the order writeToParcel
 * writes them, and CREATOR builds instances from a Parcel.
 */
package com.melmevik.centralsupercenter.models.pojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is a POJO class to hold the one product details in it.
 * */

public class OrderHistoryProduct implements Parcelable {

    /**
     * product_id and quantity_added have no default and may be null, so each is sent behind a
     * presence byte.
     */
    private Integer product_id;
    private String name = "";
    private String image = "";
    private Integer quantity_added;
    private String price = "";
    private String total_amount = "";

    protected OrderHistoryProduct(Parcel in) {
        // Any nonzero byte means an int follows; 0 means null and no int is read. For example a
        // null quantity_added writes only byte 0, so the next read is price.
        if (in.readByte() == 0) {
            product_id = null;
        } else {
            product_id = in.readInt();
        }
        name = in.readString();
        image = in.readString();
        if (in.readByte() == 0) {
            quantity_added = null;
        } else {
            quantity_added = in.readInt();
        }
        price = in.readString();
        total_amount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id flag and value, name, image, quantity flag and value, price, total; it
        // must match the constructor step for step.
        if (product_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(product_id);
        }
        dest.writeString(name);
        dest.writeString(image);
        if (quantity_added == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(quantity_added);
        }
        dest.writeString(price);
        dest.writeString(total_amount);
    }

    public static final Creator<OrderHistoryProduct> CREATOR = new Creator<OrderHistoryProduct>() {
        @Override
        public OrderHistoryProduct createFromParcel(Parcel in) {
            return new OrderHistoryProduct(in);
        }

        @Override
        public OrderHistoryProduct[] newArray(int size) {
            return new OrderHistoryProduct[size];
        }
    };

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public Integer getProduct_id() {
        return product_id;
    }

    public Integer getQuantity_added() {
        return quantity_added;
    }

    public String getTotal_amount() {
        return total_amount;
    }
}
