/*
 * Bundles the chosen services, a date string and the selected TimeModel into one Parcelable. The
 * parcel constructor and writeToParcel form a pair that must read and write the same fields in the
 * same order.
 */
package com.talrafen.estore.calendar.model.complete;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrafen.estore.calendar.model.TimeModel;
import com.talrafen.estore.calendar.model.services.Service;

import java.util.List;

public class CompleteData implements Parcelable {

    private List<Service> services;
    private String date;
    private TimeModel time;

    public CompleteData(List<Service> services, String date, TimeModel time) {
        this.services = services;
        this.date = date;
        this.time = time;
    }

    /**
     * Reads in exactly the order writeToParcel writes: services, then date, then time. Reordering
     * either side without the other would misread the parcel.
     */
    protected CompleteData(Parcel in) {
        services = in.createTypedArrayList(Service.CREATOR);
        date = in.readString();
        // The nested Parcelable needs its own class loader so that the framework can find
        // TimeModel's CREATOR.
        time = in.readParcelable(TimeModel.class.getClassLoader());
    }

    public List<Service> getServices() {
        return services;
    }

    public String getDate() {
        return date;
    }

    public TimeModel getTime() {
        return time;
    }

    public static final Creator<CompleteData> CREATOR = new Creator<CompleteData>() {
        @Override
        public CompleteData createFromParcel(Parcel in) {
            return new CompleteData(in);
        }

        @Override
        public CompleteData[] newArray(int size) {
            return new CompleteData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The typed list is read back through Service.CREATOR in the constructor above.
        parcel.writeTypedList(services);
        parcel.writeString(date);
        parcel.writeParcelable(time, i);
    }
}
