// Stand-in for Google Play services' AdvertisingIdClient: this host has no Play services, so it
// answers as a device without them (the caller then uses ANDROID_ID).
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Looks up the advertising id.
 */
public class AdvertisingIdClient {

    /**
     * Error code of a device without Play services.
     */
    private static final int SERVICE_MISSING = 1;

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
    }

    /**
     * The advertising id of the device.
     */
    public static class Info {

        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
