/*
 * Request body that is filled once through the constructor and has no setters, so each request
 * needs a new instance. Gson writes the fields under their Java names.
 */
package com.talrafen.estore.calendar.model.monthSchedule;

/**
 * Body of the month and day schedule requests. The date is "yyyy-MM-dd": the server reads the
 * month from it for a month schedule and the day for a day schedule. A null master id (any
 * master) is left out of the JSON.
 */
public class ScheduleRequest {

    private String token;
    private String applicationId;
    private String masterId;
    private String addressId;
    /**
     * Ids of every chosen service; the array reference is stored as passed.
     */
    private String[] serviceIds;
    private String date;

    public ScheduleRequest(String token, String applicationId, String masterId, String addressId,
                           String[] serviceIds, String date) {
        this.token = token;
        this.applicationId = applicationId;
        this.masterId = masterId;
        this.addressId = addressId;
        this.serviceIds = serviceIds;
        this.date = date;
    }
}
