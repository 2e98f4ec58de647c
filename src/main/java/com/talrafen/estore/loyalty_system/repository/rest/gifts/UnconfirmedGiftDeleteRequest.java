/*
 * Request to delete unconfirmed gifts for one user of one application, holding the list of
 * transaction ids to remove.
 */
package com.talrafen.estore.loyalty_system.repository.rest.gifts;

import java.util.ArrayList;
import java.util.List;

public class UnconfirmedGiftDeleteRequest {
    /**
     * Starts empty and is never replaced; ids can only be added, and there is no getter or
     * removal.
     */
    private List<String> transactionsIds = new ArrayList<>();
    private String applicationId;
    private String applicationUserId;

    public String getApplicationId() {
        return applicationId;
    }

    public UnconfirmedGiftDeleteRequest setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public UnconfirmedGiftDeleteRequest setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
        return this;
    }

    /**
     * Appends without checking for duplicates or null, so adding the same id twice lists it twice;
     * returns this for chaining.
     */
    public UnconfirmedGiftDeleteRequest addTransactionId(String transactionId){
        transactionsIds.add(transactionId);
        return this;
    }
}
