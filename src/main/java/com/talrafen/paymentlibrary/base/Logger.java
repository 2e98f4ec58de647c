/*
 * Writes debug-level messages to Android's log, under the library tag unless a tag is given.
 */
package com.talrafen.paymentlibrary.base;

import android.util.Log;

/**
 * The library's debug log; messages without a tag of their own go under the library's tag.
 */
public class Logger {

    private static final String TAG = "MoPayment";

    public static void Log(String msg) {
        Log(TAG, msg);
    }

    public static void Log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(msg));
    }
}
