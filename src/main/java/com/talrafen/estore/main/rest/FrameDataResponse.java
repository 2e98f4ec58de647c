/*
 * Gson target holding one exposed field, the page address, which is read through its getter.
 */
package com.talrafen.estore.main.rest;

import com.google.gson.annotations.Expose;

/**
 * Data of the frame module: the address of the page it shows.
 */
public class FrameDataResponse {

    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
