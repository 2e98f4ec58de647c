/*
 * Gson-filled model whose only value, desc, is null when the server omits it.
 */
package com.talrafen.estore.callback.rest;

import com.google.gson.annotations.Expose;

/**
 * The callback module: the text shown above the form.
 */
public class CallbackModule {
    @Expose
    private String desc;

    public String getDesc() {
        return desc;
    }
}
