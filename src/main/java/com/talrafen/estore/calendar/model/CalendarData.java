/*
 * Holds the addresses list as read; it is null when the reply has none.
 */
package com.talrafen.estore.calendar.model;

import java.util.List;

/**
 * Payload of the calendar module: the list of addresses where services can be booked.
 */
public class CalendarData {

    private List<AddressItem> addresses;

    public List<AddressItem> getAddresses() {
        return addresses;
    }
}
