/*
 * Thrown when the params carry no payer credentials at all, before the phone number is looked at.
 */
package com.talrafen.paymentlibrary.base.exceptions;

import com.talrafen.paymentlibrary.base.Logger;

public class NullPayerCredentialException extends MoPaymentException {

    public NullPayerCredentialException(String message) {
        super(message);
        Logger.Log(message);
    }

}
