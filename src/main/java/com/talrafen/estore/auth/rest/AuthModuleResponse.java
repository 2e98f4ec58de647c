/*
 * Response to the auth module request: the fields inherited from BaseResponse plus an
 * AuthModuleData payload in the exposed "data" field, which stays null when the reply omits it.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

/*********************************************************************************************************
 *
 * Класс для создания объекта ответа от сервера, содержащего авторизационные данные
 *
 * *******************************************************************************************************
 */
public class AuthModuleResponse extends BaseResponse {

    @Expose
    private AuthModuleData data;

    public AuthModuleData getData() {
        return data;
    }

    public void setData(AuthModuleData data) {
        this.data = data;
    }
}
