/*
 * Base for provider services: it keeps the params and listener given at construction and exposes
 * them to subclasses through getters. The provider flow itself is left to perform, which the
 * creator calls right after building the service.
 */
package com.talrafen.paymentlibrary.base;

public abstract class PaymentService {

    public PaymentService(BasePaymentParams basePaymentParams,
                          PaymentProviderListener paymentProviderListener) {
        this.basePaymentParams = basePaymentParams;
        this.paymentProviderListener = paymentProviderListener;
    }

    private BasePaymentParams basePaymentParams;

    private PaymentProviderListener paymentProviderListener;

    public BasePaymentParams getBasePaymentParams() {
        return basePaymentParams;
    }

    public PaymentProviderListener getPaymentProviderListener() {
        return paymentProviderListener;
    }

    public abstract void perform();


}
