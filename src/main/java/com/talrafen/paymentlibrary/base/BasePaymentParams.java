/*
 * Holds the inputs shared by every payment: payer credentials, provider server URL, amount, order
 * id and date, purpose, and an Android Context. All are set once by the constructor and read
 * through getters, with no setters. The one exception is amountToBePaid, which is protected, so a
 * subclass can also write it directly. PayerCredentials is a separate mutable holder that is
 * filled through setters after it is built.
 */
package com.talrafen.paymentlibrary.base;

import android.content.Context;

/**
 * Values every payment service needs: who pays, where the provider lives, how much, for which
 * order and why, and the context the service starts its screens from. Each provider adds its own
 * values in a subclass.
 */
public abstract class BasePaymentParams {

    private PayerCredentials payerCredentials;

    private String serverUrl;

    /**
     * Protected, unlike the other fields, so subclasses reach it without the getter. It is a boxed
     * Double and holds whatever the constructor was given, null included.
     */
    protected Double amountToBePaid;

    private String orderId;

    private String orderDate;

    private String paymentPurpose;

    /**
     * The Context stays referenced for as long as this object lives, so an Activity passed here
     * stays reachable that long too.
     */
    private Context context;

    /**
     * No argument is checked here; nulls and empty strings are stored exactly as given.
     */
    public BasePaymentParams(PayerCredentials payerCredentials,
                             String serverUrl,
                             Double amountToBePaid,
                             String orderId,
                             String orderDate,
                             String paymentPurpose,
                             Context context) {
        this.payerCredentials = payerCredentials;
        this.serverUrl = serverUrl;
        this.amountToBePaid = amountToBePaid;
        this.orderId = orderId;
        this.orderDate = orderDate;
        this.paymentPurpose = paymentPurpose;
        this.context = context;
    }

    public PayerCredentials getPayerCredentials() {
        return payerCredentials;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public Double getAmountToBePaid() {
        return amountToBePaid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getPaymentPurpose() {
        return paymentPurpose;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Identifies the payer: a token and a phone number. MoPaymentServiceCreator rejects
     * credentials without a phone number.
     */
    public static class PayerCredentials {

        private String token;

        private String phoneNumber;

        /**
         * Both fields start null and stay null until their setters are called.
         */
        public PayerCredentials() {
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
