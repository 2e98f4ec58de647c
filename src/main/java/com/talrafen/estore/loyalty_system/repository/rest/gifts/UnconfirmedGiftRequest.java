/*
 * Request to fetch a user's unconfirmed gifts, identifying the application, the user within it and
 * the user's token. Each setter returns this, so the three values can be set in one chained call.
 */
package com.talrafen.estore.loyalty_system.repository.rest.gifts;

public class UnconfirmedGiftRequest {
    private String applicationId;
    private String applicationUserId;
    private String userToken;

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public UnconfirmedGiftRequest setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
        return this;
    }

    public String getUserToken() {
        return userToken;
    }

    public UnconfirmedGiftRequest setUserToken(String userToken) {
        this.userToken = userToken;
        return this;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public UnconfirmedGiftRequest setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }
}
