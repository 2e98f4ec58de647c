package com.talrafen.estore.calendar.model.services;

import com.talrafen.estore.common.utils.BaseResponse;

import java.util.ArrayList;

/**
 * Server reply with the services in "data"; a reply without the list reads as no services.
 */
public class ServicesResponse extends BaseResponse {

    private ArrayList<Service> data;

    public ArrayList<Service> getData() {
        // Returns a new empty list on each call when data is missing, so adding to that list never
        // changes the response.
        return data != null ? data : new ArrayList<Service>();
    }
}
