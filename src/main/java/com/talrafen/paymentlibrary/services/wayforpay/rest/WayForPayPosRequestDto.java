/*
 * Holds one payment request's fields under upper-case JSON names for Gson and builds a signing
 * string from them. getSortedParams reads the fields through their getters, so the setters must be
 * called before it. The string it returns leaves out the hash field. That lets it serve as input
 * for a value that is then stored with setPaymentHash.
 */
package com.talrafen.paymentlibrary.services.wayforpay.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.TreeMap;

public class WayForPayPosRequestDto {

    @Expose
    @SerializedName("MERCHANT_ID")
    private String merchantId;

    @Expose
    @SerializedName("PAYMENT_AMOUNT")
    private String paymentAmount;

    @Expose
    @SerializedName("PAYMENT_ORDER_ID")
    private String paymentOrderId;

    @Expose
    @SerializedName("PAYMENT_INFO")
    private String paymentInfo;

    @Expose
    @SerializedName("PAYMENT_CALLBACK_URL")
    private String paymentCallbackUrl;

    @Expose
    @SerializedName("PAYMENT_RETURN_URL")
    private String paymentReturnUrl;

    @Expose
    @SerializedName("PAYMENT_RETURN_FAIL_URL")
    private String paymentReturnFailUrl;

    /**
     * Not read by getSortedParams, so the stored value never feeds back into the string it is set
     * from.
     */
    @Expose
    @SerializedName("PAYMENT_HASH")
    private String paymentHash;

    /**
     * Concatenates the values of the seven non-hash fields in alphabetical key order, with no
     * separators between them. The order is MERCHANT_ID, PAYMENT_AMOUNT, PAYMENT_CALLBACK_URL,
     * PAYMENT_INFO, PAYMENT_ORDER_ID, PAYMENT_RETURN_FAIL_URL, PAYMENT_RETURN_URL. This differs
     * from the order the fields are declared or put in the map.
     */
    public String getSortedParams() {
        // TreeMap sorts by its String keys, so the insertion order below does not matter. It
        // accepts null values, so unset fields stay in the map.
        TreeMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("MERCHANT_ID", getMerchantId());
        sortedMap.put("PAYMENT_AMOUNT", getPaymentAmount());
        sortedMap.put("PAYMENT_ORDER_ID", getPaymentOrderId());
        sortedMap.put("PAYMENT_INFO", getPaymentInfo());
        sortedMap.put("PAYMENT_CALLBACK_URL", getPaymentCallbackUrl());
        sortedMap.put("PAYMENT_RETURN_URL", getPaymentReturnUrl());
        sortedMap.put("PAYMENT_RETURN_FAIL_URL", getPaymentReturnFailUrl());
        StringBuilder sbSign = new StringBuilder();
        // StringBuilder.append(String) writes a null value as the text "null". With merchantId
        // "m1", amount "10" and nothing else set, the result is "m110" followed by five "null"s.
        for (Map.Entry<String, String> pair : sortedMap.entrySet()) {
            sbSign.append(pair.getValue());
        }
        return sbSign.toString();
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentOrderId() {
        return paymentOrderId;
    }

    public void setPaymentOrderId(String paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(String paymentInfo) {
        this.paymentInfo = paymentInfo;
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

    public String getPaymentHash() {
        return paymentHash;
    }

    public void setPaymentHash(String paymentHash) {
        this.paymentHash = paymentHash;
    }
}
