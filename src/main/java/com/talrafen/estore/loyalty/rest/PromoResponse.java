/*
 * Gson response wrapper that adds a data payload to the common BaseResponse fields.
 */
package com.talrafen.estore.loyalty.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.common.utils.BaseResponse;

public class PromoResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private PromoData data;

    public PromoData getData() {
        return data;
    }

    public void setData(PromoData data) {
        this.data = data;
    }
}
