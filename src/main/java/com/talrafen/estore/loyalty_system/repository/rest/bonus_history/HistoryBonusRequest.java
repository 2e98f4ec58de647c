/*
 * Body of the bonus-history request, built with chained setters that each return the same
 * instance.
 */
package com.talrafen.estore.loyalty_system.repository.rest.bonus_history;

public class HistoryBonusRequest {
    /**
     * skip and take are kept as strings, and PromoCodesDataSource never sets them, so they stay
     * null on that path.
     */
    private String skip;

    private String take;

    private String applicationId;

    private String applicationUserId;

    private String type;

    /**
     * No getter or plain setter exists for this field; only setAscSortOrder and setDescSortOrder
     * assign it, to asc or desc, and a later call overwrites an earlier one.
     */
    private String sortOrder;


    public HistoryBonusRequest setAscSortOrder() {
        this.sortOrder = "asc";
        return this;
    }

    public HistoryBonusRequest setDescSortOrder() {
        this.sortOrder = "desc";
        return this;
    }


    public String getSkip() {
        return skip;
    }

    public HistoryBonusRequest setSkip(String skip) {
        this.skip = skip;
        return this;
    }

    public String getTake() {
        return take;
    }

    public HistoryBonusRequest setTake(String take) {
        this.take = take;
        return this;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public HistoryBonusRequest setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public HistoryBonusRequest setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
        return this;
    }

    public String getType() {
        return type;
    }

    public HistoryBonusRequest setType(String type) {
        this.type = type;
        return this;
    }
}
