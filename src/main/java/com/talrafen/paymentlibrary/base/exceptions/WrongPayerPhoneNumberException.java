/*
 * Thrown when the payer's phone number is null or an empty string.
 */
package com.talrafen.paymentlibrary.base.exceptions;

import com.talrafen.paymentlibrary.base.Logger;

public class WrongPayerPhoneNumberException extends MoPaymentException {
    public WrongPayerPhoneNumberException(String message) {
        super(message);
        Logger.Log(message);
    }
}
