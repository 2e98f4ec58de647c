package com.talrafen.estore.promo.rest;

import com.google.gson.annotations.Expose;

/**
 * Body of the promotions request: the client platform.
 */
public class PromoPostJson {
    @Expose
    private String platform;

    public PromoPostJson(String platform) {
        this.platform = platform;
    }
}
