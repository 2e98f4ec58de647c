/*
 * Adds WayForPay-specific settings to the common payment parameters. The constructor forwards the
 * shared fields to BasePaymentParams and keeps the ExtraWayForPayPosParams, from which the service
 * reads the merchant id, secret key, currency and redirect URLs.
 */
package com.talrafen.paymentlibrary.services.wayforpay;

import android.content.Context;

import com.talrafen.paymentlibrary.base.BasePaymentParams;
import com.talrafen.paymentlibrary.services.wayforpay.rest.ExtraWayForPayPosParams;

public class WayForPayPosParams extends BasePaymentParams {

    private ExtraWayForPayPosParams extraParams;

    public WayForPayPosParams(ExtraWayForPayPosParams extraParams, PayerCredentials payerCredentials, String serverUrl, Double amountToBePaid, String orderId, String orderDate, String paymentPurpose, Context context) {
        super(payerCredentials, serverUrl, amountToBePaid, orderId, orderDate, paymentPurpose, context);
        this.extraParams = extraParams;
    }

    public ExtraWayForPayPosParams getExtraParams() {
        return extraParams;
    }
}
