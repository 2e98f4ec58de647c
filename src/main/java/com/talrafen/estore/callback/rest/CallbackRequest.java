/*
 * Request body fixed in the constructor. The nested CallbackMessage is written as an object under
 * "message".
 */
package com.talrafen.estore.callback.rest;

import com.google.gson.annotations.Expose;

/**
 * Body of the callback mail request: the shop's e-mail, the application and studio names and the
 * user's message.
 */
public class CallbackRequest {
    /**
     * Shop address the mail is sent to.
     */
    @Expose
    private String email;
    @Expose
    private String appName;
    @Expose
    private String studio;
    @Expose
    private CallbackMessage message;

    public CallbackRequest(String email, String appName, String studio, CallbackMessage message) {
        this.email = email;
        this.appName = appName;
        this.studio = studio;
        this.message = message;
    }
}
