/*
 * Gson response wrapper carrying the banner payload on top of the shared base response fields.
 */
package com.talrafen.estore.main.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

/**
 * The banner module: the pictures of the main page slider and its timeout.
 */
public class BannerResponse extends BaseResponse {

    /**
     * Stays null when the response has no data object.
     */
    @Expose
    private BannerData data;

    public BannerData getData() {
        return data;
    }
}
