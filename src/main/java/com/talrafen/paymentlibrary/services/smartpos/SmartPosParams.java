/*
 * Payment inputs for the SmartPos flow: the shared fields kept by BasePaymentParams plus an
 * ExtraSmartPosParams bundle. SmartPosService reads the merchant id, return and callback URLs,
 * currency and secret key from that bundle.
 */
package com.talrafen.paymentlibrary.services.smartpos;

import android.content.Context;

import com.talrafen.paymentlibrary.base.BasePaymentParams;
import com.talrafen.paymentlibrary.services.smartpos.rest.ExtraSmartPosParams;

public class SmartPosParams extends BasePaymentParams {

    private ExtraSmartPosParams extraParams;

    public SmartPosParams(ExtraSmartPosParams extraParams, PayerCredentials payerCredentials, String serverUrl, Double amountToBePaid,
                          String orderId, String openingDate, String paymentPurpose, Context context) {
        // openingDate fills the base class's order-date slot.
        super(payerCredentials, serverUrl, amountToBePaid, orderId, openingDate, paymentPurpose, context);
        this.extraParams = extraParams;
    }


    public ExtraSmartPosParams getExtraParams() {
        return extraParams;
    }



}
