/*
 * Payment parameters for this provider: it keeps the shared order, amount, purpose and context
 * fields in BasePaymentParams and adds only a currency. CloudPaymentService casts its parameters
 * to this type, so the service must receive an instance of this class.
 */
package com.talrafen.paymentlibrary.services.cloudpayment;

import android.content.Context;

import com.talrafen.paymentlibrary.base.BasePaymentParams;

public class CloudPaymentParams extends BasePaymentParams{

    /**
     * Can be null if constructed or set that way; the service then sends the text "null", because
     * it uses String.valueOf.
     */
    private CloudPaymentCurrency currency;

    public CloudPaymentParams(PayerCredentials payerCredentials,
                              String serverUrl,
                              Double amountToBePaid,
                              String orderId,
                              String orderDate,
                              CloudPaymentCurrency currency,
                              String paymentPurpose,
                              Context context) {
        super(payerCredentials, serverUrl, amountToBePaid, orderId, orderDate, paymentPurpose, context);
        this.currency = currency;
    }

    public CloudPaymentCurrency getCurrency() {
        return currency;
    }

    public void setCurrency(CloudPaymentCurrency currency) {
        this.currency = currency;
    }
}
