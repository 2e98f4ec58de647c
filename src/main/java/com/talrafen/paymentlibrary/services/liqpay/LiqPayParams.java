/*
 * Holds the inputs for one LiqPay checkout: the shared payment data kept by BasePaymentParams plus
 * the key pair, interface language and currency. LiqPayService reads them through the getters when
 * perform() runs, so the values set before then are the ones sent.
 */
package com.talrafen.paymentlibrary.services.liqpay;

import android.content.Context;

import com.talrafen.paymentlibrary.base.BasePaymentParams;

public class LiqPayParams extends BasePaymentParams {

    private String publicKey;
    private String privateKey;
    private LiqPayLanguage language;
    private LiqPayCurrency currency;

    /**
     * Passes the shared fields to the base in the base's own order, where amount comes before
     * order id and date; only the keys, language and currency are stored here.
     */
    public LiqPayParams(PayerCredentials payerCredentials, String publicKey, String privateKey, String serverUrl,
                        String orderId, String orderDate, Double amountToBePaid, LiqPayCurrency currency,
                        LiqPayLanguage language, String paymentPurpose, Context context) {
        super(payerCredentials, serverUrl, amountToBePaid, orderId, orderDate, paymentPurpose, context);
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.language = language;
        this.currency = currency;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public LiqPayLanguage getLanguage() {
        return language;
    }

    public void setLanguage(LiqPayLanguage language) {
        this.language = language;
    }

    public LiqPayCurrency getCurrency() {
        return currency;
    }

    public void setCurrency(LiqPayCurrency currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        return
                "language = " + language + "; " +
                "amountToBePaid = " + amountToBePaid + "; " +
                "currency = " + currency + "; " ;
    }
}
