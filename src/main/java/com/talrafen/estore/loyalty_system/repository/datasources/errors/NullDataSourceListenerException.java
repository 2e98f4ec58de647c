/*
 * Checked exception that loadPromoCodes throws when it is given a null listener, carrying a
 * message.
 */
package com.talrafen.estore.loyalty_system.repository.datasources.errors;

public class NullDataSourceListenerException extends Exception {
    public NullDataSourceListenerException(String message) {
        super(message);
    }
}
