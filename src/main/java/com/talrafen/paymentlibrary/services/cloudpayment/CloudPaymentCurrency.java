/*
 * Currencies the card form can charge in; the constant name is the currency code that is shown and
 * sent.
 */
package com.talrafen.paymentlibrary.services.cloudpayment;

public enum CloudPaymentCurrency {
    USD,
    UAH,
    RUB,
    EUR
}
