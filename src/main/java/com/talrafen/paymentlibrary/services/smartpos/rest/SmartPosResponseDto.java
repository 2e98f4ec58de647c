/*
 * Gson target for the SmartPOS invoice reply. Fields are filled by reflection from the JSON keys
 * status, data and data.url, and there are no setters.
 */
package com.talrafen.paymentlibrary.services.smartpos.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SmartPOS reply to an invoice request: status 0 means the invoice was created, and data.url is
 * the payment page to open.
 */
public class SmartPosResponseDto {

    /**
     * A reply with no status key leaves this at the int default 0, the same value the getter
     * documents for a created invoice.
     */
    @SerializedName("status")
    @Expose
    private int status;
    /**
     * Null when the reply carries no data object.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * @return
     * 0 when the invoice was created
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return
     * The created invoice
     */
    public Data getData() {
        return data;
    }

    /**
     * The created invoice: the address of its payment page.
     */
    public static class Data {

        @SerializedName("url")
        @Expose
        private String url;

        /**
         * @return
         * The payment page of the invoice
         */
        public String getUrl() {
            return url;
        }
    }
}
