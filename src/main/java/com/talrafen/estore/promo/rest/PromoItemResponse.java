/*
 * Wraps the list of promo card items from a server reply; Expose marks the list for Gson when Gson
 * is built to require that annotation.
 */
package com.talrafen.estore.promo.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.promo.model.PromoCardItemDto;

import java.util.List;

public final class PromoItemResponse extends BaseResponse {

    @Expose
    private List<PromoCardItemDto> data;
    /**
     * Returns list of items;
     * @return - list of items
     */
    public List<PromoCardItemDto> getData() {
        return data;
    }

    public void setData(List<PromoCardItemDto> data) {
        this.data = data;
    }
}
