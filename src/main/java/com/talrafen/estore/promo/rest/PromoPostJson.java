/*
 * Request body for paging promotions that is only ever written; it has no getters, and Gson reads
 * the fields directly.
 */
package com.talrafen.estore.promo.rest;

import com.google.gson.annotations.Expose;

/**
 * Body of the promotions request: the client platform and the page asked for (count items from offset).
 */
public class PromoPostJson {
    /**
     * There is no SerializedName here, so the keys go out in lower case as platform, count and
     * offset.
     */
    @Expose
    private String platform;
    @Expose
    private int count;
    @Expose
    private int offset;

    public PromoPostJson(String platform, int count, int offset) {
        this.platform = platform;
        this.count = count;
        this.offset = offset;
    }
}
