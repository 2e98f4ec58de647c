/*
 * Read-only address record that Gson fills. The coordinates are primitives, so an answer without
 * them leaves 0.0 instead of null. The text fields stay null when absent.
 */
package com.talrafen.estore.contacts.model;

import com.google.gson.annotations.Expose;

/**
 * One address of the contacts module: its text, working hours and map coordinates (0,0 when
 * unknown).
 */
public class ContactAddressDto {
    @Expose
    private String fullAddress;
    @Expose
    private String workingHours;
    @Expose
    private double gpsLat;
    @Expose
    private double gpsLong;

    public String getFullAddress() {
        return fullAddress;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public double getGpsLat() {
        return gpsLat;
    }

    public double getGpsLong() {
        return gpsLong;
    }
}
