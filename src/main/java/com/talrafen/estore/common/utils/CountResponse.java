/*
 * Response that carries a single Long in its data field, marked @Expose for Gson; other fields
 * come from BaseResponse.
 */
package com.talrafen.estore.common.utils;

import com.google.gson.annotations.Expose;

public final class CountResponse extends BaseResponse {

    @Expose
    private Long data;

    public Long getData() {
        return data;
    }

    public void setData(Long data) {
        this.data = data;
    }
}
