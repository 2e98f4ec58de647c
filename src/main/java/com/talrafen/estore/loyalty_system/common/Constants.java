/*
 * Shared string constants for splitting QR code values and for bundle keys.
 */
package com.talrafen.estore.loyalty_system.common;

public interface Constants {

    String QR_CODE_VALUES_SEPARATOR = "#";

    String BUNDLE_KEY_QR_STRING = "qr_string_key";
}
