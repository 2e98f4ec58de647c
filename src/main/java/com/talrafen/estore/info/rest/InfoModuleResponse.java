/*
 * Response body for the info module: the shared base response fields plus a data payload holding
 * the info blocks.
 */
package com.talrafen.estore.info.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

public final class InfoModuleResponse extends BaseResponse {
    @Expose
    private InfoModule data;

    public InfoModule getData() {
        return data;
    }

    public void setData(InfoModule data) {
        this.data = data;
    }
}
