/*
 * Holds one address's data as read from the server, with getters only, so nothing here changes it
 * once filled. Every field must be Serializable for the object to pass through arguments, and
 * strings, doubles and a String array are.
 */
package com.talrafen.estore.calendar.model;

import java.io.Serializable;

/**
 * One salon address of the calendar module: where it is, its map position and the ids of the
 * masters working there. Serializable so it can travel in a fragment's arguments.
 */
public class AddressItem implements Serializable {

    /**
     * A fixed version id lets a serialized object still read back after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String address;
    private String city;
    private double lat;
    private double lng;
    private String[] mastersIds;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Never null: an address without masters gives an empty array.
     */
    public String[] getMastersIds() {
        return mastersIds != null ? mastersIds : new String[0];
    }
}
