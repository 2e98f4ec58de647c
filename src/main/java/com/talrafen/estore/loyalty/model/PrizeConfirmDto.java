package com.talrafen.estore.loyalty.model;

import com.google.gson.annotations.Expose;

/**
 * Body of the prize claim: the application, the promo whose prize is taken and the user's token.
 */
public class PrizeConfirmDto {

    @Expose
    private String appId;
    @Expose
    private int actionId;
    @Expose
    private String token;

    public PrizeConfirmDto(String appId, int actionId, String token) {
        this.appId = appId;
        this.actionId = actionId;
        this.token = token;
    }
}
