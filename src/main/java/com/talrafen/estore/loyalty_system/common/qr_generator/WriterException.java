package com.talrafen.estore.loyalty_system.common.qr_generator;

/**
 * Thrown by a [Writer] when the contents cannot be encoded in the requested barcode.
 */
public final class WriterException extends Exception {

    public WriterException(String message) {
        super(message);
    }

    public WriterException(Throwable cause) {
        super(cause);
    }
}
