/*
 * Payment summary for an order with every amount kept as a String, able to travel through an
 * Android Parcel. Strings need no presence byte because writeString and readString carry null
 * themselves, so the constructor simply reads the six values in the order writeToParcel writes
 * them.
 */
package com.melmevik.centralsupercenter.models.pojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is a POJO class to hold payment details of Order History in it.
 * */

public class OrderHistoryPayment implements Parcelable {

    /**
     * The only constructor reads from a Parcel and overwrites each of these empty defaults, so a
     * field ends up null if null was written.
     */
    private String payment_method = "";
    private String total_price = "";
    private String total_discount = "";
    private String payable_amount = "";
    private String delivery_charges = "";
    private String vat = "";

    protected OrderHistoryPayment(Parcel in) {
        payment_method = in.readString();
        total_price = in.readString();
        total_discount = in.readString();
        payable_amount = in.readString();
        delivery_charges = in.readString();
        vat = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering either this sequence or the reads swaps values such as total_price and
        // total_discount without any error, since all six are strings.
        dest.writeString(payment_method);
        dest.writeString(total_price);
        dest.writeString(total_discount);
        dest.writeString(payable_amount);
        dest.writeString(delivery_charges);
        dest.writeString(vat);
    }

    public static final Creator<OrderHistoryPayment> CREATOR = new Creator<OrderHistoryPayment>() {
        @Override
        public OrderHistoryPayment createFromParcel(Parcel in) {
            return new OrderHistoryPayment(in);
        }

        @Override
        public OrderHistoryPayment[] newArray(int size) {
            return new OrderHistoryPayment[size];
        }
    };

    public String getDelivery_charges() {
        return delivery_charges;
    }

    public String getPayable_amount() {
        return payable_amount;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getTotal_discount() {
        return total_discount;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getVat() {
        return vat;
    }
}
