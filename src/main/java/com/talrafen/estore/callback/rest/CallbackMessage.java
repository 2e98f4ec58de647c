/*
 * Setter-filled message nested in a CallbackRequest; its three @Expose fields are the values
 * written to the request.
 */
package com.talrafen.estore.callback.rest;

import com.google.gson.annotations.Expose;

/**
 * The user's callback request: name, phone and an optional comment.
 */
public class CallbackMessage {
    @Expose
    private String name;
    @Expose
    private String phone;
    @Expose
    private String comment;

    /**
     * No-argument constructor, so the fields are set one by one before the message is sent.
     */
    public CallbackMessage() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
