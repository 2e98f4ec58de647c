/*
 * Setter-filled body that sends product ids and service ids as two separate lists, plus
 * userMobileID. Gson writes the field names exactly as they stand.
 */
package com.talrafen.estore.cart.rest;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Body of the request for the current data of the cart's products and services, by their ids.
 */
public class ProductsServicesPostBody {

    /**
     * Ids of catalogue products only; service ids go in the separate list below.
     */
    @Expose
    private List<String> productsIds;
    @Expose
    private List<String> servicesIds;
    @Expose
    private String userMobileID;

    public void setProductsIds(List<String> productsIds) {
        this.productsIds = productsIds;
    }

    public void setServicesIds(List<String> servicesIds) {
        this.servicesIds = servicesIds;
    }

    public void setUserMobileID(String userMobileID) {
        this.userMobileID = userMobileID;
    }
}
