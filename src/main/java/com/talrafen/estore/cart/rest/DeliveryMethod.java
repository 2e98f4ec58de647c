/*
 * Delivery option as the server describes it: a method code and title, an active flag, price rules
 * and display switches.
 */
package com.talrafen.estore.cart.rest;

import com.google.gson.annotations.Expose;

public class DeliveryMethod {
    /**
     * If Gson is built with excludeFieldsWithoutExposeAnnotation, only method, title and isActive
     * are read and written; the price and display fields are then left at their defaults.
     */
    @Expose
    private int method;
    /**
     * These three amounts are stored as given; this class applies no delivery price rules of its
     * own.
     */
    private double deliveryPrice;
    private double minCheck;
    private double freeShippingFrom;
    private boolean isShowDeliveryFields;
    @Expose
    private String title;
    @Expose
    private boolean isActive;
    private boolean isShowDateTime;

    public int getMethod() {
        return method;
    }

    public double getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(double deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public double getMinCheck() {
        return minCheck;
    }

    public void setMinCheck(double minCheck) {
        this.minCheck = minCheck;
    }

    public double getFreeShippingFrom() {
        return freeShippingFrom;
    }

    public void setFreeShippingFrom(double freeShippingFrom) {
        this.freeShippingFrom = freeShippingFrom;
    }

    public boolean isShowDeliveryFields() {
        return isShowDeliveryFields;
    }

    public void setShowDeliveryFields(boolean showDeliveryFields) {
        isShowDeliveryFields = showDeliveryFields;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isShowDateTime() {
        return isShowDateTime;
    }

    public void setShowDateTime(boolean showDateTime) {
        isShowDateTime = showDateTime;
    }
}
