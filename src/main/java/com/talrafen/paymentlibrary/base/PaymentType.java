/*
 * Selects the provider; providePayment maps each value to one service class.
 */
package com.talrafen.paymentlibrary.base;

/**
 * supported payment services
 */
public enum PaymentType {
    LIQPAY,
    CLOUD_PAYMENT,
    ARSENAL_PAY,
    SMARTPOS,
    WAYFORPAY
}
