/*
 * Request body for confirming a gift: it carries the application and user ids, a transaction sum
 * and a present id. Each setter returns this, so calls can be chained. The transaction type is
 * fixed when the object is built and cannot be changed afterwards.
 */
package com.talrafen.estore.loyalty_system.repository.rest.client_card;

import com.talrafen.estore.loyalty_system.common.TransactionType;

public class ConfirmGiftRequest {
    private String applicationId;
    private String applicationUserId;
    private Integer transactionSumm;
    /**
     * Stored as the decimal string of the value TransactionType.ToInt gives for
     * GET_PRESENT_CLIENT_REQUEST. No accessor exists, so every instance carries this same value.
     */
    private String transactionType = String.valueOf(TransactionType.ToInt(TransactionType.GET_PRESENT_CLIENT_REQUEST));
    private String presentId;

    public String getApplicationId() {
        return applicationId;
    }

    public ConfirmGiftRequest setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public ConfirmGiftRequest setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
        return this;
    }

    public Integer getTransactionSumm() {
        return transactionSumm;
    }

    public ConfirmGiftRequest setTransactionSumm(Integer transactionSumm) {
        this.transactionSumm = transactionSumm;
        return this;
    }

    public String getPresentId() {
        return presentId;
    }

    public ConfirmGiftRequest setPresentId(String presentId) {
        this.presentId = presentId;
        return this;
    }
}
