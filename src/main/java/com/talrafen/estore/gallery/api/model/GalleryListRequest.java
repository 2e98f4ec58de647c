/*
 * Holds three Gson-exposed fields set through setters. Fields never set stay null, and with Gson's
 * default settings they are left out of the JSON.
 */
package com.talrafen.estore.gallery.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body for the folder list request; the keys sent are the SerializedName values, the same
 * as in GalleryImageListRequest.
 */
public class GalleryListRequest {
    @SerializedName("applicationId")
    @Expose
    private String appId;
    /**
     * Integer rather than int, so an unset value stays null instead of being sent as 0.
     */
    @SerializedName("take")
    @Expose
    private Integer take;
    @SerializedName("skip")
    @Expose
    private Integer skip;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTake(Integer take) {
        this.take = take;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }
}
