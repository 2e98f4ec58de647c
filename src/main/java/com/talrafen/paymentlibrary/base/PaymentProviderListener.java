/*
 * Receives a provider's outcome as a success or an error message.
 */
package com.talrafen.paymentlibrary.base;

public interface PaymentProviderListener {
    void success(String message);

    void error(String message);
}
