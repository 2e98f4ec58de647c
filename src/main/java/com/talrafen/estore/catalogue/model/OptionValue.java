/*
 * One option value is read from JSON by Gson, parcelled with SelectedOption and Java-serialized
 * inside Option's list. All three paths carry the same three fields. The parcel constructor and
 * writeToParcel must keep the same order, or every later value is read into the wrong field.
 */
package com.talrafen.estore.catalogue.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One value of a product option (e.g. size "M") with the amount it adds to the product price.
 * Serializable for Option's serialized list and Parcelable for SelectedOption.
 */
public class OptionValue implements Parcelable, Serializable {

    /**
     * Held as valueId but written and read as "id" in the JSON.
     */
    @SerializedName("id")
    @Expose
    private String valueId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private double price;

    /**
     * No-argument constructor that lets Gson create an instance before filling the fields.
     */
    public OptionValue() {
    }

    public OptionValue(String id, String name, double price) {
        this.valueId = id;
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Reads id, name and price in the exact order writeToParcel writes them.
     */
    protected OptionValue(Parcel in) {
        valueId = in.readString();
        name = in.readString();
        price = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(valueId);
        dest.writeString(name);
        // Written as a double to keep any fraction of the price.
        dest.writeDouble(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild option values, including inside SelectedOption lists read with a
     * creator.
     */
    public static final Creator<OptionValue> CREATOR = new Creator<OptionValue>() {
        @Override
        public OptionValue createFromParcel(Parcel in) {
            return new OptionValue(in);
        }

        @Override
        public OptionValue[] newArray(int size) {
            return new OptionValue[size];
        }
    };
}
