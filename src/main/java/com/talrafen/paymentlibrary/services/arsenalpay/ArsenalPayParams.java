/*
 * Params for the ArsenalPay provider; every value passes unchanged to the base class and no fields
 * are added. ArsenalPayService reads the payer token, order id, amount and Android context from
 * it. The creator does not require this class for ARSENAL_PAY, so any params subclass can reach
 * that service.
 */
package com.talrafen.paymentlibrary.services.arsenalpay;

import android.content.Context;

import com.talrafen.paymentlibrary.base.BasePaymentParams;

public class ArsenalPayParams extends BasePaymentParams {

    public ArsenalPayParams(PayerCredentials payerCredentials,
                            String serverUrl,
                            Double amountToBePaid,
                            String orderId,
                            String orderDate,
                            String paymentPurpose,
                            Context context) {
        super(payerCredentials,
                serverUrl,
                amountToBePaid,
                orderId,
                orderDate,
                paymentPurpose,
                context);
    }

}
