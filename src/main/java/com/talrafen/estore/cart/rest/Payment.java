/*
 * Payment option parsed by Gson. The JSON "method" key fills id, and the setters return this so
 * calls can be chained.
 */
package com.talrafen.estore.cart.rest;

import com.google.gson.annotations.SerializedName;

public class Payment {
    /**
     * Gson maps the JSON key "method" to this field.
     */
    @SerializedName("method")
    private int id;
    private String title;
    private boolean isActive;

    public int getId() {
        return id;
    }

    public Payment setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Payment setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isActive() {
        return isActive;
    }

    public Payment setActive(boolean active) {
        isActive = active;
        return this;
    }
}
