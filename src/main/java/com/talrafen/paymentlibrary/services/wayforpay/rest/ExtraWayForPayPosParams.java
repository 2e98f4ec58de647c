/*
 * Plain mutable holder for WayForPay merchant settings. It is built empty, filled through setters,
 * and read through getters. No field is checked or defaulted, so each stays null until set.
 */
package com.talrafen.paymentlibrary.services.wayforpay.rest;

/**
 * WayForPay merchant settings: merchant account and secret key (signs the purchase form), the callback,
 * return and fail URLs, and the shop's currency (only UAH is accepted).
 */
public class ExtraWayForPayPosParams {

    private String merchantId;

    /**
     * Held as a plain String; getSecretKey hands it back unchanged.
     */
    private String secretKey;

    private String paymentCallbackUrl;

    private String paymentReturnUrl;

    private String paymentReturnFailUrl;

    /**
     * The UAH rule is not applied in this class; any currency text, or null, is accepted.
     */
    private String currency;

    public String getMerchantId() {
        return merchantId;
    }

    /**
     * Setters store their argument as is, so a later call replaces the earlier value.
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getPaymentCallbackUrl() {
        return paymentCallbackUrl;
    }

    public void setPaymentCallbackUrl(String paymentCallbackUrl) {
        this.paymentCallbackUrl = paymentCallbackUrl;
    }

    public String getPaymentReturnUrl() {
        return paymentReturnUrl;
    }

    public void setPaymentReturnUrl(String paymentReturnUrl) {
        this.paymentReturnUrl = paymentReturnUrl;
    }

    public String getPaymentReturnFailUrl() {
        return paymentReturnFailUrl;
    }

    public void setPaymentReturnFailUrl(String paymentReturnFailUrl) {
        this.paymentReturnFailUrl = paymentReturnFailUrl;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
