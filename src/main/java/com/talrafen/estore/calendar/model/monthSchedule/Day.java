/*
 * Travels in a Bundle as a Parcelable: date and then reserved are written and read back in that
 * order, with the flag as one byte. equals and hashCode use the same two values, so a Day also
 * works as a key in hash-based collections.
 */
package com.talrafen.estore.calendar.model.monthSchedule;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One day of a month schedule: its date ("yyyy-MM-dd") and whether it has no free time left.
 * Two days are equal when date and flag are equal, so a day read back from a Bundle is still
 * found in the list it came from.
 */
public class Day implements Parcelable {

    private String date;
    private boolean reserved;

    protected Day(Parcel in) {
        date = in.readString();
        reserved = in.readByte() != 0;
    }

    public String getDate() {
        return date;
    }

    public boolean isReserved() {
        return reserved;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Day)) return false;
        Day day = (Day) o;
        // A null date equals only another null date; two days with null dates and the same flag
        // are equal.
        return reserved == day.reserved && (date != null ? date.equals(day.date) : day.date == null);
    }

    @Override
    public int hashCode() {
        // Mixes the date hash with the flag: a date hash of 10 with reserved true gives 31*10+1 =
        // 311; a null date counts as 0.
        return 31 * (date != null ? date.hashCode() : 0) + (reserved ? 1 : 0);
    }

    public static final Creator<Day> CREATOR = new Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel in) {
            return new Day(in);
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(date);
        parcel.writeByte((byte) (reserved ? 1 : 0));
    }
}
