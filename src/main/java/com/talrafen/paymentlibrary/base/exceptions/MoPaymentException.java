/*
 * Checked base of the library's payment check failures; its constructor writes the message to the
 * library logger.
 */
package com.talrafen.paymentlibrary.base.exceptions;

import com.talrafen.paymentlibrary.base.Logger;

public class MoPaymentException extends Exception {

    public MoPaymentException(String message) {
        super(message);
        Logger.Log(message);
    }
}
