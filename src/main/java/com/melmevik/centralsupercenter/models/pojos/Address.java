/*
 * Carries one shipping address between screens by flattening itself into a Parcel and back.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel stores values without names. CREATOR is how Android rebuilds the object on the
 * receiving side, and the getters then expose each field read-only.
 */
package com.melmevik.centralsupercenter.models.pojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is a POJO class to hold one saved shipping address in it. It is Parcelable because it is
 * passed to the address form in a Bundle and to the address list in a broadcast Intent.
 * */

public class Address implements Parcelable {

    /**
     * address_id has no initializer and is null for an address the server has not saved, so the
     * parcel code guards it with a marker byte.
     */
    private Integer address_id;
    private String firstname = "";
    private String lastname = "";
    private String country_code = "";
    private String phone = "";
    private String street = "";
    private String city = "";
    private String state = "";
    private String country = "";
    private String zip = "";

    /**
     * The read order must mirror writeToParcel: id marker, then the nine strings.
     */
    protected Address(Parcel in) {
        // Reading a 0 marker skips readInt, which keeps the following reads lined up with the nine
        // strings written after it.
        if (in.readByte() == 0) {
            address_id = null;
        } else {
            address_id = in.readInt();
        }
        // Each readString returns exactly what was written, so a string written as null comes back
        // null despite the empty-string defaults.
        firstname = in.readString();
        lastname = in.readString();
        country_code = in.readString();
        phone = in.readString();
        street = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        zip = in.readString();
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 0 marker means null with no int after it. A 1 means an int follows.
        if (address_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(address_id);
        }
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(country_code);
        dest.writeString(phone);
        dest.writeString(street);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(zip);
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        // Lets Android create typed arrays of addresses, as for a parcelled array.
        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * This is an Integer, not an int, so callers must allow for null before unboxing.
     */
    public Integer getAddressId() {
        return address_id;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return country_code;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPhone() {
        return phone;
    }

    public String getState() {
        return state;
    }

    public String getStreet() {
        return street;
    }

    public String getZip() {
        return zip;
    }
}
