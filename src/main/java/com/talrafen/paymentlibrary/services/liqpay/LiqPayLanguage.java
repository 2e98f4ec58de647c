/*
 * Checkout interface languages, which LiqPayService maps to lowercase codes.
 */
package com.talrafen.paymentlibrary.services.liqpay;

public enum LiqPayLanguage {
    RU, UK, EN
}
