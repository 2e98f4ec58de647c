/*
 * Response body that adds a list of service cards to BaseResponse; @Expose keeps data included
 * when Gson is built to skip unannotated fields.
 */
package com.talrafen.estore.services.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.services.models.ServicesCardDto;

import java.util.List;

public final class ServiceItemResponse extends BaseResponse {
    @Expose
    List<ServicesCardDto> data;

    public List<ServicesCardDto> getData() {
        return data;
    }

    public void setData(List<ServicesCardDto> data) {
        this.data = data;
    }
}
