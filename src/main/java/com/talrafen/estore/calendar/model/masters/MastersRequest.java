/*
 * The values are set once in the constructor and have no getters, so the object is built only to
 * be sent as the request body.
 */
package com.talrafen.estore.calendar.model.masters;

/**
 * Body of the masters request: the masters of one address who perform all the given services.
 */
public class MastersRequest {

    private String addressId;
    private String[] serviceIds;
    private String token;
    private String applicationId;

    public MastersRequest(String addressId, String[] serviceIds, String token, String applicationId) {
        this.addressId = addressId;
        this.serviceIds = serviceIds;
        this.token = token;
        this.applicationId = applicationId;
    }
}
