package com.talrafen.estore.main.rest;

import com.talrafen.estore.common.utils.BaseResponse;

/**
 * getUrl returns the URL nested in data, or null when the reply had no data object.
 */
public class FrameResponce extends BaseResponse{
    private FrameDataResponse data;

    public String getUrl(){
        return data == null ? null : data.getUrl();
    }
}
