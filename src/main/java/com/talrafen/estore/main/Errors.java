/*
 * Holds string constants for error codes, shared through the interface.
 */
package com.talrafen.estore.main;

public interface Errors {

    String INVALID_TOKEN = "INVALID_TOKEN";
    String PHONE_USED = "EMAIL_USED";
}
