/*
 * Gson fills the map from a JSON object; a reply without it leaves getFields returning null.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * Values of the user's registration fields, keyed by field id; the payload of RegFieldsResponse.
 */
public class RegFields {

    @Expose
    private Map<String, String> fields;

    public Map<String, String> getFields() {
        return fields;
    }
}
