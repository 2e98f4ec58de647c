/*
 * Single-field request body sent by Gson; the platform is fixed at construction and has no getter
 * or setter.
 */
package com.talrafen.estore.services.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the services list: only the client platform, sent as "Platform".
 */
public class ServicesPostJson {

    @Expose
    @SerializedName("Platform")
    private String platform;

    public ServicesPostJson(String platform) {
        this.platform = platform;
    }
}
