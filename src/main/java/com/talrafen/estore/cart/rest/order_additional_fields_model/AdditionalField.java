/*
 * Maps one extra checkout field read by Gson from the keys "Id" and "title".
 */
package com.talrafen.estore.cart.rest.order_additional_fields_model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AdditionalField {
    @SerializedName("Id")
    private int id;
    @SerializedName("title")
    private String name;

    private boolean isActive;

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Returns the id as the field's value.
     */
    public int getValue() {
        return id;
    }
}
