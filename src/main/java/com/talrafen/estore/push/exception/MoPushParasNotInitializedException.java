/*
 * Unchecked exception that only passes its detail message to RuntimeException.
 */
package com.talrafen.estore.push.exception;

public class MoPushParasNotInitializedException extends RuntimeException {
    public MoPushParasNotInitializedException(String message) {
        super(message);
    }
}
