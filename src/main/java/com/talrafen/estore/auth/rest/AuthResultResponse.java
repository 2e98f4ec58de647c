/*
 * Adds the sign-in payload to the error flag and message of BaseResponse; callers check getErr and
 * a null data together before reading the user's token and id.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

/*********************************************************************************************************
 *
 * Класс ответа сервера на вход и регистрацию: идентификатор и токен пользователя, промокод
 *
 * *******************************************************************************************************
 */
public class AuthResultResponse extends BaseResponse {

    /**
     * Null when the server answers with an error.
     */
    @Expose
    private AuthData data;

    public AuthData getData() {
        return data;
    }
}
