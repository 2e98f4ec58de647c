/*
 * Reply to the module fetch: the error flag and message inherited from BaseResponse, plus the
 * module data.
 */
package com.talrafen.estore.callback.rest;

import com.talrafen.estore.common.utils.BaseResponse;

public class CallbackModuleResponse extends BaseResponse {

    private CallbackModule data;

    public CallbackModule getData() {
        return data;
    }

    public void setData(CallbackModule data) {
        this.data = data;
    }
}
