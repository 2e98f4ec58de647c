/*
 * Holds the fields of a payment request, each mapped by Gson to an upper-case JSON key, and builds
 * the text a signature hash is computed from. getSortedParams reads every field except the hash
 * through its getter and puts it into a TreeMap keyed by the same JSON names. Iterating that map
 * yields the values in alphabetical key order, which it joins with no separator. The hash is not
 * part of its own input, so it has to be set after every other field, or it reflects older values.
 */
package com.talrafen.paymentlibrary.services.smartpos.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.TreeMap;

public class SmartPosRequestDto {

    @SerializedName("MERCHANT_ID")
    @Expose
    private String merchantId;
    @SerializedName("PAYMENT_AMOUNT")
    @Expose
    private String paymentAmount;
    @SerializedName("PAYMENT_ORDER_ID")
    @Expose
    private String paymentOrderId;
    @SerializedName("PAYMENT_INFO")
    @Expose
    private String paymentInfo;
    @SerializedName("PAYMENT_CALLBACK_URL")
    @Expose
    private String paymentCallbackUrl;
    @SerializedName("PAYMENT_RETURN_URL")
    @Expose
    private String paymentReturnUrl;
    @SerializedName("PAYMENT_RETURN_FAIL_URL")
    @Expose
    private String paymentReturnFailUrl;
    /**
     * Left out of getSortedParams, so it never feeds into the string it is computed from.
     */
    @SerializedName("PAYMENT_HASH")
    @Expose
    private String paymentHash;


    /**
     * @return
     * The parameter values concatenated in the alphabetical order of their keys.
     */
    public String getSortedParams() {
        // TreeMap sorts keys as strings, so the output order is MERCHANT_ID, PAYMENT_AMOUNT,
        // PAYMENT_CALLBACK_URL, PAYMENT_INFO, PAYMENT_ORDER_ID, PAYMENT_RETURN_FAIL_URL,
        // PAYMENT_RETURN_URL, not the order in which the fields are declared.
        TreeMap<String,String> paramsMap = new TreeMap<>();
        paramsMap.put("MERCHANT_ID", getMerchantId());
        paramsMap.put("PAYMENT_AMOUNT", getPaymentAmount());
        paramsMap.put("PAYMENT_ORDER_ID", getPaymentOrderId());
        paramsMap.put("PAYMENT_INFO", getPaymentInfo());
        paramsMap.put("PAYMENT_CALLBACK_URL", getPaymentCallbackUrl());
        paramsMap.put("PAYMENT_RETURN_URL", getPaymentReturnUrl());
        paramsMap.put("PAYMENT_RETURN_FAIL_URL", getPaymentReturnFailUrl());
        StringBuilder stringBuilder = new StringBuilder();

        for	(Map.Entry<String, String> key : paramsMap.entrySet()) {
            // Values are joined with no separator, so a merchant id "12" with amount "3" gives the
            // same text as "1" with "23". An unset field is appended by StringBuilder as the four
            // characters "null".
            stringBuilder.append(key.getValue());
        }

        return stringBuilder.toString();
    }

    /**
     *
     * @return
     * The merchantId
     */
    public String getMerchantId() {
        return merchantId;
    }

    /**
     *
     * @param merchantId
     * The MERCHANT_ID
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     *
     * @return
     * The paymentAmount
     */
    public String getPaymentAmount() {
        return paymentAmount;
    }

    /**
     *
     * @param paymentAmount
     * The PAYMENT_AMOUNT
     */
    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    /**
     *
     * @return
     * The paymentOrderId
     */
    public String getPaymentOrderId() {
        return paymentOrderId;
    }

    /**
     *
     * @param paymentOrderId
     * The PAYMENT_ORDER_ID
     */
    public void setPaymentOrderId(String paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
    }

    /**
     *
     * @return
     * The paymentInfo
     */
    public String getPaymentInfo() {
        return paymentInfo;
    }

    /**
     *
     * @param paymentInfo
     * The PAYMENT_INFO
     */
    public void setPaymentInfo(String paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    /**
     *
     * @return
     * The paymentCallbackUrl
     */
    public String getPaymentCallbackUrl() {
        return paymentCallbackUrl;
    }

    /**
     *
     * @param paymentCallbackUrl
     * The PAYMENT_CALLBACK_URL
     */
    public void setPaymentCallbackUrl(String paymentCallbackUrl) {
        this.paymentCallbackUrl = paymentCallbackUrl;
    }

    /**
     *
     * @return
     * The paymentReturnUrl
     */
    public String getPaymentReturnUrl() {
        return paymentReturnUrl;
    }

    /**
     *
     * @param paymentReturnUrl
     * The PAYMENT_RETURN_URL
     */
    public void setPaymentReturnUrl(String paymentReturnUrl) {
        this.paymentReturnUrl = paymentReturnUrl;
    }

    /**
     *
     * @return
     * The paymentReturnFailUrl
     */
    public String getPaymentReturnFailUrl() {
        return paymentReturnFailUrl;
    }

    /**
     *
     *
     * @param paymentReturnFailUrl
     * The PAYMENT_RETURN_FAIL_URL
     */
    public void setPaymentReturnFailUrl(String paymentReturnFailUrl) {
        this.paymentReturnFailUrl = paymentReturnFailUrl;
    }


    /**
     *
     * @return
     * The paymentHash
     */
    public String getPaymentHash() {
        return paymentHash;
    }

    /**
     *
     * @param paymentHash
     * The PAYMENT_HASH
     */
    public void setPaymentHash(String paymentHash) {
        this.paymentHash = paymentHash;
    }
}
