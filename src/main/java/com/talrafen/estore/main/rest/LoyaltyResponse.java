package com.talrafen.estore.main.rest;

import com.talrafen.estore.common.utils.BaseResponse;

/**
 * An envelope whose data field holds the LoyaltyData payload. data stays null until it is set or
 * filled from a reply.
 */
public class LoyaltyResponse extends BaseResponse {
    private LoyaltyData data;

    public LoyaltyData getData() {
        return data;
    }

    public void setData(LoyaltyData data) {
        this.data = data;
    }
}
