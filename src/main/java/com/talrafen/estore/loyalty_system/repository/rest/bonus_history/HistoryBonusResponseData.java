/*
 * One bonus-history record as decoded from the server, holding the transaction's ids, date, type,
 * promo code, bonus before and after, administrator details and gift fields. Every field has a
 * getter, a void setter and a with-prefixed setter that returns this for chaining. getBonusInfo
 * copies the subset that the BonusInfo model needs, while PromoCodesDataSource reads the promo
 * code and the two bonus values directly.
 */
package com.talrafen.estore.loyalty_system.repository.rest.bonus_history;

import com.talrafen.estore.loyalty_system.common.TransactionType;
import com.talrafen.estore.loyalty_system.screen_bonus_history.model.BonusInfo;

public class HistoryBonusResponseData {

    private String id;

    private String transactionDate;

    /**
     * Kept as the enum rather than a number; getBonusInfo hands this same value to BonusInfo.
     */
    private TransactionType transactionType;

    private String applicationId;

    private String applicationUserId;

    private String promoCode;

    /**
     * currentBonus minus previousBonus is the change that PromoCodesDataSource reports as a promo
     * code's amount, e.g. 80 and 100 give -20.
     */
    private int currentBonus;

    private int previousBonus;

    private LoyaltySystemAdmin loyaltySystemAdmin;

    private String presentId;

    private String presentName;

    /**
     * Builds a new BonusInfo on every call from the id, both bonus values, the date string, the
     * gift id and name, and the transaction type; loyaltySystemAdmin, applicationId,
     * applicationUserId and promoCode are not carried over.
     */
    public BonusInfo getBonusInfo() {
        return new BonusInfo()
                .setBonusId(id)
                .setCurrentBonus(currentBonus)
                .setPreviousBonus(previousBonus)
                .setDate(transactionDate)
                .setPresentId(presentId)
                .setPresentName(presentName)
                .setTransactionType(transactionType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The with-prefixed variants assign exactly like the void setters but return this, so a record
     * can be built in one expression.
     */
    public HistoryBonusResponseData withId(String id) {
        this.id = id;
        return this;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public HistoryBonusResponseData withTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
        return this;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public void setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
    }

    public HistoryBonusResponseData withApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
        return this;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public HistoryBonusResponseData withTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
        return this;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public HistoryBonusResponseData withApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public HistoryBonusResponseData withPromoCode(String promoCode) {
        this.promoCode = promoCode;
        return this;
    }

    public int getCurrentBonus() {
        return currentBonus;
    }

    public void setCurrentBonus(int currentBonus) {
        this.currentBonus = currentBonus;
    }

    public HistoryBonusResponseData withCurrentBonus(int currentBonus) {
        this.currentBonus = currentBonus;
        return this;
    }

    public int getPreviousBonus() {
        return previousBonus;
    }

    public void setPreviousBonus(int previousBonus) {
        this.previousBonus = previousBonus;
    }

    public HistoryBonusResponseData withPreviousBonus(int previousBonus) {
        this.previousBonus = previousBonus;
        return this;
    }

    public LoyaltySystemAdmin getLoyaltySystemAdmin() {
        return loyaltySystemAdmin;
    }

    public void setLoyaltySystemAdmin(LoyaltySystemAdmin loyaltySystemAdmin) {
        this.loyaltySystemAdmin = loyaltySystemAdmin;
    }

    public HistoryBonusResponseData withLoyaltySystemAdmin(LoyaltySystemAdmin loyaltySystemAdmin) {
        this.loyaltySystemAdmin = loyaltySystemAdmin;
        return this;
    }

    /**
     * Declared to return Object although the field is a String, so callers need a cast to use it
     * as text; getPresentId behaves the same way.
     */
    public Object getPresentName() {
        return presentName;
    }

    public void setPresentName(String presentName) {
        this.presentName = presentName;
    }

    public HistoryBonusResponseData withPresentName(String presentName) {
        this.presentName = presentName;
        return this;
    }

    public Object getPresentId() {
        return presentId;
    }

    public void setPresentId(String presentId) {
        this.presentId = presentId;
    }

    public HistoryBonusResponseData withPresentId(String presentId) {
        this.presentId = presentId;
        return this;
    }
}
