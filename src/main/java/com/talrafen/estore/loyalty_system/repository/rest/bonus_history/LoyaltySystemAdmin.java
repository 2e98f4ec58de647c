/*
 * Nested administrator data of a history record: login, role, order sum and transaction status,
 * each with a getter, a void setter and a chaining with-setter.
 */
package com.talrafen.estore.loyalty_system.repository.rest.bonus_history;

public class LoyaltySystemAdmin {

    private String adminLogin;

    private int adminRole;

    /**
     * Stored as a double, but setOrderSum and withOrderSum take an int and widen it, so any value
     * set through them is whole, e.g. 250 becomes 250.0.
     */
    private double orderSum;

    private int transactionStatus;


    public String getAdminLogin() {
        return adminLogin;
    }

    public void setAdminLogin(String adminLogin) {
        this.adminLogin = adminLogin;
    }

    public LoyaltySystemAdmin withAdminLogin(String adminLogin) {
        this.adminLogin = adminLogin;
        return this;
    }

    public int getAdminRole() {
        return adminRole;
    }

    public void setAdminRole(int adminRole) {
        this.adminRole = adminRole;
    }

    public LoyaltySystemAdmin withAdminRole(int adminRole) {
        this.adminRole = adminRole;
        return this;
    }

    public double getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(int orderSum) {
        this.orderSum = orderSum;
    }

    public LoyaltySystemAdmin withOrderSum(int orderSum) {
        this.orderSum = orderSum;
        return this;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public LoyaltySystemAdmin withTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
        return this;
    }
}
