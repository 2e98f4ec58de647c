/*
 * Starts the ArsenalPay web flow: it packs the payer token, order id and amount into an Intent for
 * ArsenalPayWidget and starts that activity from the params' context.
 */
package com.talrafen.paymentlibrary.services.arsenalpay;

import android.content.Intent;

import com.talrafen.paymentlibrary.base.BasePaymentParams;
import com.talrafen.paymentlibrary.base.PaymentProviderListener;
import com.talrafen.paymentlibrary.base.PaymentService;

public class ArsenalPayService extends PaymentService {

    public ArsenalPayService(BasePaymentParams basePaymentParams,
                             PaymentProviderListener paymentProviderListener) {
        super(basePaymentParams, paymentProviderListener);
    }

    @Override
    public void perform() {

        // The params' context both addresses the widget class and launches it, so it must be
        // non-null when perform runs.
        Intent intent = new Intent(getBasePaymentParams().getContext(), ArsenalPayWidget.class);

        // The payer token travels under the widget id key, so the widget page receives it as its
        // widget parameter.
        intent.putExtra(ArsenalPayWidget.INTENT_KEY_WIDET_ID,
                getBasePaymentParams().getPayerCredentials().getToken());

        intent.putExtra(ArsenalPayWidget.INTENT_KEY_ORDER_ID,
                getBasePaymentParams().getOrderId());

        intent.putExtra(ArsenalPayWidget.INTENT_KEY_AMOUNT,
                getBasePaymentParams().getAmountToBePaid());

        // startActivity returns at once, so perform ends before the payment page is shown.
        getBasePaymentParams().getContext().startActivity(intent);

    }

}
