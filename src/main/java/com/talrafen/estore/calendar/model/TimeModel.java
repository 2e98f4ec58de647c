/*
 * Travels between screens as a Parcelable. from, masterId and reserved are written and read back
 * in one fixed order, and there are no setters.
 */
package com.talrafen.estore.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One time slot of a day: its start ("HH:mm"), the master who is free then, and whether it is
 * already taken.
 */
public class TimeModel implements Parcelable {

    private String from;
    private String masterId;
    private boolean reserved;

    /**
     * Fields are read in the order writeToParcel writes them: from, masterId, reserved.
     */
    protected TimeModel(Parcel in) {
        from = in.readString();
        masterId = in.readString();
        // The boolean is stored as one byte, 1 for true and 0 for false; any non-zero byte reads
        // as true.
        reserved = in.readByte() != 0;
    }

    public String getFrom() {
        return from;
    }

    public String getMasterId() {
        return masterId;
    }

    public boolean isReserved() {
        return reserved;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a parcel.
     */
    public static final Creator<TimeModel> CREATOR = new Creator<TimeModel>() {
        @Override
        public TimeModel createFromParcel(Parcel in) {
            return new TimeModel(in);
        }

        @Override
        public TimeModel[] newArray(int size) {
            return new TimeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(from);
        parcel.writeString(masterId);
        parcel.writeByte((byte) (reserved ? 1 : 0));
    }
}
