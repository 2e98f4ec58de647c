/*
 * Gson fills err and message from the answer. getErr turns a missing flag into false, so callers
 * can unbox it without a null check.
 */
package com.talrafen.estore.common.utils;

import com.google.gson.annotations.Expose;

/**
 * Common part of every server answer: the error flag and a message such as "INVALID_TOKEN" or
 * "FAIL". A missing flag reads as "no error".
 */
public class BaseResponse {

    @Expose
    private Boolean err;

    @Expose
    private String message;

    public Boolean getErr() {
        return err != null && err;
    }

    public String getMessage() {
        return message;
    }
}
