package com.talrafen.estore.main.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

/**
 * The logo reply: the JSON key "logoUrl" holds the URL, which getData and setData read and write.
 */
public class AppLogoResponse extends BaseResponse {

    @Expose
    String logoUrl;

    public String getData() {
        return logoUrl;
    }

    public void setData(String data) {
        this.logoUrl = data;
    }
}
