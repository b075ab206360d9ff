/*
 * Shipping address and contact number of an order, passed between Android components as a
 * Parcelable. The two strings are written and read back in the same order, and a null string comes
 * back as null because writeString and readString handle it.
 */
package com.melmevik.centralsupercenter.models.pojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is a POJO class to hold shipping address details in it.
 * */

public class OrderHistoryShippingDetail implements Parcelable {

    private String address;
    private String contact_number;

    protected OrderHistoryShippingDetail(Parcel in) {
        address = in.readString();
        contact_number = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without the reads would put the contact number into address
        // silently, since both are strings.
        dest.writeString(address);
        dest.writeString(contact_number);
    }

    public static final Creator<OrderHistoryShippingDetail> CREATOR = new Creator<OrderHistoryShippingDetail>() {
        @Override
        public OrderHistoryShippingDetail createFromParcel(Parcel in) {
            return new OrderHistoryShippingDetail(in);
        }

        @Override
        public OrderHistoryShippingDetail[] newArray(int size) {
            return new OrderHistoryShippingDetail[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getContact_number() {
        return contact_number;
    }
}
