package com.talrafen.estore.loyalty.rest;

import com.google.gson.annotations.Expose;

/**
 * Body of enterPromoCode: the user's token, the code typed in the chip dialog and the promo it is
 * entered for.
 */
public class EnterPromoObject {

    @Expose
    private String token;
    @Expose
    private String promoCode;
    @Expose
    private int promoObjectId;

    public EnterPromoObject() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setPromoObjectId(int promoObjectId) {
        this.promoObjectId = promoObjectId;
    }
}
