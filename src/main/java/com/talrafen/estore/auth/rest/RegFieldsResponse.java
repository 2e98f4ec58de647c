/*
 * Reply to the profile fields request: the BaseResponse fields plus a RegFields payload in "data".
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

public class RegFieldsResponse extends BaseResponse {

    @Expose
    private RegFields data;

    public RegFields getData() {
        return data;
    }

    public void setData(RegFields data) {
        this.data = data;
    }

}
