/*
 * Thrown by the creator when the payment type matches no service case; the constructor also logs
 * the message.
 */
package com.talrafen.paymentlibrary.base.exceptions;

import com.talrafen.paymentlibrary.base.Logger;

public class IllegalPaymentTypeException extends MoPaymentException {

    public IllegalPaymentTypeException(String message) {
        super(message);
        Logger.Log(message);
    }
}
