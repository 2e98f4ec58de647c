package com.talrafen.estore.loyalty_system.repository.rest.promocodes;

import com.google.gson.annotations.SerializedName;

/**
 * Body that applies a promo code for the user; it goes to the same Index call as the gift
 * confirmation, so it uses the same JSON names for the application and the user.
 */
public class PromoCodeRequest {
    @SerializedName("applicationId")
    private String appId;
    @SerializedName("applicationUserId")
    private String mobileUserId;
    private int transactionType;
    private String promoCode;

    public PromoCodeRequest() {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMobileUserId(String mobileUserId) {
        this.mobileUserId = mobileUserId;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }
}
