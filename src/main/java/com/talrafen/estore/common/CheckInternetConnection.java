/*
 * Reports whether the application context's active network is connected. The answer is false when
 * the context, the connectivity service or an active network is missing.
 */
package com.talrafen.estore.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrafen.estore.application.EstoreApplication;

/**
 * Tells whether the device has a network connection at the moment.
 */
public final class CheckInternetConnection {

    private CheckInternetConnection() {
    }

    public static boolean isOnline() {
        Context context = EstoreApplication.getEstoreApplicationContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network can still be connecting, so both checks are needed.
        return info != null && info.isConnected();
    }
}
