/*
 * Request body filled only by the constructor, naming the address whose bookable services are
 * wanted. Gson writes the three fields under their Java names.
 */
package com.talrafen.estore.calendar.model.services;

/**
 * Body of the services request: the services bookable at one address.
 */
public class ServicesRequest {

    private String applicationId;
    private String token;
    private String addressId;

    public ServicesRequest(String applicationId, String token, String addressId) {
        this.applicationId = applicationId;
        this.token = token;
        this.addressId = addressId;
    }
}
