/*
 * Product details with prices as strings, stock and cart quantity, images, a list of Integers, and
 * related products that are themselves Products. As a Parcelable, writeToParcel writes five
 * nullable Integers behind presence bytes, six strings, and three lists behind flags, and the
 * Parcel constructor reads back in the same order. Because related products nest, parceling one
 * product also parcels each related product with its own related list. images and quantity_added
 * are the only fields callers can change after construction.
 */
package com.melmevik.centralsupercenter.models.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a POJO class to hold product information in it.
 * */

public class Product implements Parcelable {

    /**
     * These Integers start at 0 for the no-arg constructor, but the Parcel constructor can set
     * them to null, so code reading a product after a round trip must allow null.
     */
    private Integer product_id = 0;
    private Integer sub_category_id = 0;
    private String name = "";
    private String description = "";
    private String image = "";
    private String price = "";
    private String discounted_price = "";
    private Integer discounted_percentage = 0;
    private Integer stock = 0;
    /**
     * The setter changes only this field; total_quantity_price is a separate value and is not
     * recomputed here.
     */
    private Integer quantity_added = 0;
    private String total_quantity_price = "";
    private List<String> images = new ArrayList<>();
    private List<Integer> added_to_lists = new ArrayList<>();
    /**
     * Each element is a full Product, so writing a product writes its related products and their
     * related products in turn; any chain of related products must end for parceling to finish.
     */
    private List<Product> related_products = new ArrayList<>();


    protected Product(Parcel in) {
        // A presence byte decides each nullable Integer: 0 means null with no int following, any
        // other value means the next int is the value. For example product_id 12 and
        // sub_category_id null read as byte 1, int 12, byte 0, then name.
        if (in.readByte() == 0) {
            product_id = null;
        } else {
            product_id = in.readInt();
        }
        if (in.readByte() == 0) {
            sub_category_id = null;
        } else {
            sub_category_id = in.readInt();
        }
        name = in.readString();
        description = in.readString();
        image = in.readString();
        price = in.readString();
        discounted_price = in.readString();
        if (in.readByte() == 0) {
            discounted_percentage = null;
        } else {
            discounted_percentage = in.readInt();
        }
        if (in.readByte() == 0) {
            stock = null;
        } else {
            stock = in.readInt();
        }
        if (in.readByte() == 0) {
            quantity_added = null;
        } else {
            quantity_added = in.readInt();
        }
        total_quantity_price = in.readString();
        // Lists need a flag of exactly 0x01; otherwise the field becomes null, not empty. For
        // related_products the Product class loader lets each nested entry be rebuilt through
        // CREATOR.
        if (in.readByte() == 0x01) {
            images = new ArrayList<String>();
            in.readList(images, String.class.getClassLoader());
        } else {
            images = null;
        }
        if (in.readByte() == 0x01) {
            added_to_lists = new ArrayList<Integer>();
            in.readList(added_to_lists, Integer.class.getClassLoader());
        } else {
            added_to_lists = null;
        }
        if (in.readByte() == 0x01) {
            related_products = new ArrayList<Product>();
            in.readList(related_products, Product.class.getClassLoader());
        } else {
            related_products = null;
        }
    }

    /**
     * Keeps all defaults: zeros, empty strings and empty lists.
     */
    public Product() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the constructor exactly: product_id, sub_category_id, five
        // strings from name to discounted_price, discounted_percentage, stock, quantity_added,
        // total_quantity_price, then images, added_to_lists, related_products. Changing one side
        // alone shifts every later read.
        if (product_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(product_id);
        }
        if (sub_category_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(sub_category_id);
        }
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(price);
        dest.writeString(discounted_price);
        if (discounted_percentage == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(discounted_percentage);
        }
        if (stock == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(stock);
        }
        if (quantity_added == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(quantity_added);
        }
        dest.writeString(total_quantity_price);
        if (images == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(images);
        }
        if (added_to_lists == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(added_to_lists);
        }
        if (related_products == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(related_products);
        }
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public List<Integer> getAdded_to_lists() {
        return added_to_lists;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDiscounted_percentage() {
        return discounted_percentage;
    }

    public String getDiscounted_price() {
        return discounted_price;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the given list itself; a null list is written later as flag 0 and read back as null.
     */
    public void setImages(List<String> images) {
        this.images = images;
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

    public void setQuantity_added(Integer quantity_added) {
        this.quantity_added = quantity_added;
    }

    public List<Product> getRelated_products() {
        return related_products;
    }

    public Integer getStock() {
        return stock;
    }

    public Integer getSub_category_id() {
        return sub_category_id;
    }

    public String getTotal_quantity_price() {
        return total_quantity_price;
    }
}
