/*
 * Carries the search text and token, which Gson writes under the keys SearchString and Token. Both
 * values are set once in the constructor, and the class has no getters.
 */
package com.talrafen.estore.catalogue.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the product search: the text typed by the user and the user's token.
 */
public class SearchRequest {

    @Expose
    @SerializedName("SearchString")
    private String searchString;

    @Expose
    @SerializedName("Token")
    private String token;

    public SearchRequest(String searchString, String token) {
        this.searchString = searchString;
        this.token = token;
    }
}
