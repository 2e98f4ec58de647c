/*
 * Bundle argument keys shared between loyalty screens, such as the activity name.
 */
package com.talrafen.estore.loyalty_system.common;

public interface TagStrings {
    String ARG_PARAM_QR_CODE_STRING = "arg_param_qr_code";

    String ACTIVITY_NAME = "activity_name";
}
