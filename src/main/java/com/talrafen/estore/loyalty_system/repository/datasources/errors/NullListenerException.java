/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.talrafen.estore.loyalty_system.repository.datasources.errors;

public class NullListenerException extends RuntimeException{
    public NullListenerException(String msg) {
        super(msg);
    }
}
