/*
 * A service is read from the server by Gson and passed between screens as a Parcelable. The
 * transient checked flag is skipped by Gson but does travel in the parcel, so a picker's selection
 * survives the hand-over. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.talrafen.estore.calendar.model.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bookable service of an address: price, duration in minutes and the masters who perform it.
 * The checked flag is the picker's selection state and is not part of the server data.
 */
public class Service implements Parcelable {

    private String id;
    private String name;
    private int price;
    private String currency;
    /**
     * Length in minutes, kept as an int.
     */
    private int duration;
    private String[] masterIds;
    /**
     * Because it is transient, Gson neither reads nor writes it, so a freshly parsed service
     * always starts unchecked.
     */
    private transient boolean checked;

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected Service(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readInt();
        currency = in.readString();
        duration = in.readInt();
        // createStringArray gives null when a null array was written; getMasterIds turns that into
        // an empty array.
        masterIds = in.createStringArray();
        // One byte per flag: 1 restores true, any other value false.
        checked = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Never null: a service without masters gives an empty array.
     */
    public String[] getMasterIds() {
        return masterIds != null ? masterIds : new String[0];
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Used by Android to rebuild services and arrays of services from a parcel.
     */
    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeInt(price);
        parcel.writeString(currency);
        parcel.writeInt(duration);
        parcel.writeStringArray(masterIds);
        // Written last, so the constructor must also read it last.
        parcel.writeByte((byte) (checked ? 1 : 0));
    }
}
