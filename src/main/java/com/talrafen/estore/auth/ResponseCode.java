/*
 * Groups fixed integer codes named for an auth request and its outcomes.
 */
package com.talrafen.estore.auth;

public interface ResponseCode {
    int AUTH_CONFIRMED = 202;
    int AUTH_REQUEST_CODE = 101;
    int AUTH_SUCCESS = 201;
    int AUTH_CANCELED = 300;
    int AUTH_FAILED = 500;
}
