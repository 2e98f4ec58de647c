package com.talrafen.estore.main.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

/**
 * A reply whose "data" key holds a single ExtraProductGroup, in addition to whatever BaseResponse
 * declares.
 */
public class ExtraModuleResponse extends BaseResponse{
    @Expose
    private ExtraProductGroup data;

    public ExtraProductGroup getData(){
        return data;
    }

    public void setData(ExtraProductGroup productGroup){
        data=productGroup;
    }
}
