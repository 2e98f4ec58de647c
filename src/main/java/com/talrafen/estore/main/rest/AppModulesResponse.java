/*
 * Gson response wrapper that adds a free-form data map on top of the shared base response fields.
 */
package com.talrafen.estore.main.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.Map;

/**
 * A module whose data is a plain key-value object, e.g. the e-mail module with its "mail" key.
 */
public class AppModulesResponse extends BaseResponse {

    /**
     * Stays null when the response carries no data object.
     */
    @Expose
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }
}
