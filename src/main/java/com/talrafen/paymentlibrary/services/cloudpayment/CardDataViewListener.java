/*
 * Callback contract through which the card form hands the entered card data and price to its host.
 */
package com.talrafen.paymentlibrary.services.cloudpayment;

public interface CardDataViewListener {
    void makeCharge(String cardNumber, String expDate, String cvv, String name, double amount,  String currency);
    void makeAuth(String cardNumber, String expDate, String cvv, String name, double amount,  String currency);
}
