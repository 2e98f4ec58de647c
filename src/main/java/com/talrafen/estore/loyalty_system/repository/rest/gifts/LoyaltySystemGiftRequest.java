/*
 * Paging request for a gift list: an application id plus skip and take values, all kept as
 * strings, with setters that return this for chaining.
 */
package com.talrafen.estore.loyalty_system.repository.rest.gifts;

public class LoyaltySystemGiftRequest {
    private String applicationId;
    private String skip;
    private String take;

    public String getApplicationId() {
        return applicationId;
    }

    public LoyaltySystemGiftRequest setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public String getSkip() {
        return skip;
    }

    /**
     * Kept as text, so callers convert numbers themselves; nothing here checks that the value is
     * numeric.
     */
    public LoyaltySystemGiftRequest setSkip(String skip) {
        this.skip = skip;
        return this;
    }

    public String getTake() {
        return take;
    }

    public LoyaltySystemGiftRequest setTake(String take) {
        this.take = take;
        return this;
    }
}
