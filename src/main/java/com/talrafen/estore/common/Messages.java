/*
 * Shared message codes as interface constants; only the success code is boxed as an Integer.
 */
package com.talrafen.estore.common;

public interface Messages {
    Integer TRANSACTION_SUCCESSFUL = 200;

    int CART_CONTENT_LOADED = 203;
    int IS_FAVORITES_EXIST_REQUEST_IMAGE_SOURCE_METHOD = 204;
    int IS_FAVORITES_EXIST_REQUEST_ON_CLICK_METHOD = 205;
}
