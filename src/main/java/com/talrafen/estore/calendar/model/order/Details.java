/*
 * Setter-filled holder for one booked service, serialized under capitalised JSON keys inside a
 * record. Nothing in this class reads the values back, so every field the server needs must be set
 * before sending.
 */
package com.talrafen.estore.calendar.model.order;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.calendar.model.masters.Master;

/**
 * What one record books: the service, its price, the address (an object holding its "Id"), the
 * master and the start as "yyyy-MM-dd HH:mm".
 */
public class Details {

    /**
     * Kept as a raw JsonObject, so the address goes out exactly as the caller built it, with its
     * "Id" entry inside.
     */
    @SerializedName("Address")
    @Expose
    private JsonObject address;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("DateTime")
    @Expose
    private String dateTime;
    /**
     * Nested Master object, serialized with Master's own fields.
     */
    @SerializedName("Master")
    @Expose
    private Master master;
    @SerializedName("ServiceId")
    @Expose
    private String serviceId;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Price of this single service as an int. The booking total is set separately on OrderRequest.
     */
    @SerializedName("Price")
    @Expose
    private int price;

    public void setAddress(JsonObject address) {
        this.address = address;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setMaster(Master master) {
        this.master = master;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
