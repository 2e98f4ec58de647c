/*
 * Customer block of an order, filled in two steps. parse copies the values from the checkout form.
 * The discount fields and the payment method come only from their setters, so a complete object
 * needs parse plus those calls before sending. Gson then writes the @Expose fields under their
 * Java names.
 */
package com.talrafen.estore.cart.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.cart.CheckoutFields;

/**
 * The customer's part of an order, taken from the checkout form, plus the cart discount and the
 * chosen online payment method id (null unless an online payment was chosen).
 */
public class ClientInfo {

    @Expose
    private String name;
    @Expose
    private String phone;
    @Expose
    private String email;
    @Expose
    private String company;
    @Expose
    private String additionalPhone;
    @Expose
    private String country;
    @Expose
    private String city;
    @Expose
    private String street;
    @Expose
    private String home;
    @Expose
    private String flatOrOffice;
    @Expose
    private String intercom;
    @Expose
    private String floor;
    /**
     * Taken from the private-house checkbox state.
     */
    @Expose
    private boolean privateHouse;
    @Expose
    private String deliveryDate;
    @Expose
    private String deliveryTime;
    @Expose
    private String deliveryType;
    /**
     * Delivery price as a double, unlike the int discount fields.
     */
    @Expose
    private double deliveryPrice;
    @Expose
    private String paymentType;
    /**
     * Never set by parse, so a payment method set earlier survives a later parse. It stays null
     * until setPaymentMethod is called.
     */
    @Expose
    private String paymentMethod;
    @Expose
    private String commentary;
    @Expose
    private boolean subscribe;
    @Expose
    private boolean callbackMe;
    /**
     * Both discount fields stay 0 until their setters run; parse never touches them.
     */
    @Expose
    private int discountType;
    @Expose
    private int discountValue;

    /**
     * Copies every value the customer entered or chose on the checkout form.
     */
    public void parse(CheckoutFields fields) {
        // Each call overwrites all of these fields with the form's current values, even when the
        // form returns null for one of them.
        name = fields.getCustomerName();
        phone = fields.getCustomerPhone();
        email = fields.getCustomerEmail();
        company = fields.getCustomerCompany();
        additionalPhone = fields.getCustomerAdditionalPhoneNumber();
        country = fields.getCustomerCountry();
        city = fields.getCustomerCity();
        street = fields.getCustomerStreet();
        home = fields.getCustomerHome();
        flatOrOffice = fields.getCustomerFlatOrOfficeNumber();
        // The getter name is used exactly as CheckoutFields defines it.
        intercom = fields.getCustomerIntercome();
        floor = fields.getCustomerFloor();
        privateHouse = fields.isCustomerHouseFieldChecked();
        deliveryDate = fields.getCustomerDeliveryDate();
        deliveryTime = fields.getCustomerDeliveryTime();
        deliveryType = fields.getDeliveryType();
        // Copied from the form as a number, not as text.
        deliveryPrice = fields.getDeliveryPrice();
        paymentType = fields.getPaymentType();
        commentary = fields.getCommentary();
        subscribe = fields.isCustomerSubscribeToNewsChecked();
        callbackMe = fields.isCustomerCallbackMeChecked();
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setDiscountValue(int discountValue) {
        this.discountValue = discountValue;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
