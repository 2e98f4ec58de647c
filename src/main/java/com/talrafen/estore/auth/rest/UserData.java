/*
 * Carries only the token, which Gson writes under the name Token; it is set once and never read
 * back.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the request for the user's profile field values: the user is identified by the token.
 */
public class UserData {

    @Expose
    @SerializedName("Token")
    private String token;

    public UserData(String token) {
        this.token = token;
    }
}
