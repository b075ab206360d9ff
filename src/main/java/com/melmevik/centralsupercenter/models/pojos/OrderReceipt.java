/*
 * Full receipt of one order: id, status and stage date strings, progress and shipment counts,
 * product lines, shipping details and payment summary. It nests OrderHistoryProduct,
 * OrderHistoryShippingDetail and OrderHistoryPayment and travels whole through a Parcel:
 * writeToParcel writes the scalar fields, then the product list, then the two nested objects, and
 * the Parcel constructor reads them back in that order. The public no-arg constructor keeps the
 * field defaults instead.
 */
package com.melmevik.centralsupercenter.models.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * This is a Pojo class to hold the API information in it.
 * */

public class OrderReceipt implements Parcelable {

    private Integer order_id;
    private String confirmed_on = "";
    private String packed_on = "";
    private String ordered_on = "";
    private String dispatched_on = "";
    private String delivered_on = "";
    private String total_price = "";
    private String order_status = "";
    private String cancelled_reason = "";
    private Integer order_progress;
    private Integer shipments;
    private OrderHistoryShippingDetail shipping_details;
    /**
     * Product lines of the order, each an OrderHistoryProduct; distinct from shipping_details
     * above, which holds address and contact number.
     */
    private ArrayList<OrderHistoryProduct> shipment_details = new ArrayList<>();
    private OrderHistoryPayment payment_details;

    /**
     * Keeps the defaults: empty strings, an empty product list, and null for the Integers and the
     * two nested objects.
     */
    public OrderReceipt() {
    }

    protected OrderReceipt(Parcel in) {
        // Presence bytes as elsewhere: 0 means null, any other value means an int follows.
        if (in.readByte() == 0) {
            order_id = null;
        } else {
            order_id = in.readInt();
        }
        confirmed_on = in.readString();
        packed_on = in.readString();
        ordered_on = in.readString();
        dispatched_on = in.readString();
        delivered_on = in.readString();
        total_price = in.readString();
        order_status = in.readString();
        cancelled_reason = in.readString();
        if (in.readByte() == 0) {
            order_progress = null;
        } else {
            order_progress = in.readInt();
        }
        if (in.readByte() == 0) {
            shipments = null;
        } else {
            shipments = in.readInt();
        }
        // The list is read only when the flag is exactly 1; readList uses the OrderHistoryProduct
        // class loader so each element is rebuilt through that class's CREATOR.
        if (in.readByte() == 0x01) {
            shipment_details = new ArrayList<OrderHistoryProduct>();
            in.readList(shipment_details, OrderHistoryProduct.class.getClassLoader());
        } else {
            shipment_details = null;
        }
        // readValue returns whatever type writeValue recorded, so these casts hold only while
        // writeToParcel writes the shipping object first and the payment object second; a null
        // written by writeValue comes back as null.
        shipping_details = (OrderHistoryShippingDetail) in.readValue(OrderHistoryShippingDetail.class.getClassLoader());
        payment_details = (OrderHistoryPayment) in.readValue(OrderHistoryPayment.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in constructor order: id, eight strings from confirmed_on to cancelled_reason,
        // progress, shipments, product list, shipping, payment. For example order_id 42,
        // order_progress null and shipments 2 give bytes 1 and int 42, then the strings, then byte
        // 0, then byte 1 and int 2.
        if (order_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(order_id);
        }
        dest.writeString(confirmed_on);
        dest.writeString(packed_on);
        dest.writeString(ordered_on);
        dest.writeString(dispatched_on);
        dest.writeString(delivered_on);
        dest.writeString(total_price);
        dest.writeString(order_status);
        dest.writeString(cancelled_reason);
        if (order_progress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(order_progress);
        }
        if (shipments == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(shipments);
        }
        if (shipment_details == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(shipment_details);
        }
        // writeValue stores a type tag with each nested object, which lets the reader rebuild it
        // from just a class loader.
        dest.writeValue(shipping_details);
        dest.writeValue(payment_details);
    }

    public static final Creator<OrderReceipt> CREATOR = new Creator<OrderReceipt>() {
        @Override
        public OrderReceipt createFromParcel(Parcel in) {
            return new OrderReceipt(in);
        }

        @Override
        public OrderReceipt[] newArray(int size) {
            return new OrderReceipt[size];
        }
    };

    public String getCancelled_reason() {
        return cancelled_reason;
    }

    public String getConfirmed_on() {
        return confirmed_on;
    }

    public String getDelivered_on() {
        return delivered_on;
    }

    public String getDispatched_on() {
        return dispatched_on;
    }

    public Integer getOrder_id() {
        return order_id;
    }

    public Integer getOrder_progress() {
        return order_progress;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrdered_on() {
        return ordered_on;
    }

    public String getPacked_on() {
        return packed_on;
    }

    public OrderHistoryPayment getPayment_details() {
        return payment_details;
    }

    public ArrayList<OrderHistoryProduct> getShipment_details() {
        return shipment_details;
    }

    public Integer getShipments() {
        return shipments;
    }

    public OrderHistoryShippingDetail getShipping_details() {
        return shipping_details;
    }

    public String getTotal_price() {
        return total_price;
    }
}
