package com.talrafen.estore.loyalty_system.repository.rest.promocodes;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the Index call for a promo code: the error flag, the result text ("success" when the
 * code was taken) and the user's bonus balance afterwards.
 */
public class PromoCodeResponse {
    @SerializedName("err")
    private boolean error;
    @SerializedName("data")
    private String message;
    @SerializedName("bonus")
    private Integer bonusBalance;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public Integer getBonusBalance() {
        return bonusBalance;
    }
}
