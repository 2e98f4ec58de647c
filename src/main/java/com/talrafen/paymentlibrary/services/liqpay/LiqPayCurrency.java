/*
 * Currencies a LiqPay payment can be priced in, sent by their enum names.
 */
package com.talrafen.paymentlibrary.services.liqpay;

public enum LiqPayCurrency {
    USD, UAH, RUB, EUR, BYN, KZT
}
