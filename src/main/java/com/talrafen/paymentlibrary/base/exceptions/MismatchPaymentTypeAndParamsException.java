/*
 * Thrown when the params object is not the class that the chosen payment type requires; the
 * constructor logs the message.
 */
package com.talrafen.paymentlibrary.base.exceptions;

import com.talrafen.paymentlibrary.base.Logger;

public class MismatchPaymentTypeAndParamsException extends MoPaymentException {

    public MismatchPaymentTypeAndParamsException(String message) {
        super(message);
        Logger.Log(message);
    }
}
