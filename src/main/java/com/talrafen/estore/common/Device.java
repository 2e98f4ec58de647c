/*
 * Returns an identifier string for the device: it asks Google Play services for the advertising ID
 * and, if that lookup throws, uses the Settings.Secure ANDROID_ID instead, logging whichever value
 * it returns.
 */
package com.talrafen.estore.common;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class Device {
    public static final String LOG_TAG = "DEVICE_ID";

    public static String getDeviceId(Context c) {
        String id;
        try {
            id = AdvertisingIdClient.getAdvertisingIdInfo(c).getId();
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // String.valueOf turns a null id into the text "null" for the log.
        Log.d(LOG_TAG, String.valueOf(id));
        return id;
    }
}
