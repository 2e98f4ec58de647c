/*
 * Thrown when the payment type or the params passed to the creator is null.
 */
package com.talrafen.paymentlibrary.base.exceptions;

import com.talrafen.paymentlibrary.base.Logger;

public class NullArgumentsException extends MoPaymentException {

    public NullArgumentsException(String message) {
        super(message);
        Logger.Log(message);
    }

}
