package com.talrafen.estore.push.exception;

/**
 * Unchecked exception for use before setup has run; it carries only a detail message.
 */
public class NotInitializedException extends RuntimeException {

    /**
     * Constructs a {@code RuntimeException} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public NotInitializedException(String detailMessage) {
        super(detailMessage);
    }
}
