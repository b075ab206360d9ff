/*
 * Describes a list with an id, name, description, product count, picture strings and a checked
 * flag, and lets it travel through Android Parcels. writeToParcel and the Parcel constructor walk
 * the fields in the same order, and CREATOR calls that constructor when a Parcel is read back. The
 * no-arg constructor keeps the field defaults.
 */
package com.melmevik.centralsupercenter.models.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyList implements Parcelable {

    private Integer list_id = 0;
    private String name = "";
    private String description = "";
    private Integer products_count = 0;
    private List<String> pictures = new ArrayList<>();
    /**
     * The only field with a setter; it starts false and is carried in the Parcel as a single byte,
     * 1 for true and 0 for false.
     */
    private boolean isChecked;

    protected MyList(Parcel in) {
        // Each nullable Integer is preceded by a presence byte: 0 means null and no int follows,
        // any other value means an int follows. For example list_id 7 is read back from byte 1
        // followed by int 7.
        if (in.readByte() == 0) {
            list_id = null;
        } else {
            list_id = in.readInt();
        }
        name = in.readString();
        description = in.readString();
        if (in.readByte() == 0) {
            products_count = null;
        } else {
            products_count = in.readInt();
        }
        // Unlike the Integer flags, the list flag must be exactly 1 for the list to be read; a
        // list written as null comes back null, not empty.
        if (in.readByte() == 0x01) {
            pictures = new ArrayList<String>();
            in.readList(pictures, String.class.getClassLoader());
        } else {
            pictures = null;
        }
        isChecked = in.readByte() != 0;
    }

    public MyList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR when unparceling; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<MyList> CREATOR = new Creator<MyList>() {
        @Override
        public MyList createFromParcel(Parcel in) {
            return new MyList(in);
        }

        @Override
        public MyList[] newArray(int size) {
            return new MyList[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public Integer getListId() {
        return list_id;
    }

    public String getName() {
        return name;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public Integer getProducts_count() {
        return products_count;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in exactly the order the constructor reads them; changing one
        // side alone makes every later value be read from the wrong position.
        if (list_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(list_id);
        }
        dest.writeString(name);
        dest.writeString(description);
        if (products_count == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(products_count);
        }
        if (pictures == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(pictures);
        }
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
