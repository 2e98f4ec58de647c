// Stand-in for Google Play services' AdvertisingIdClient (no Play services on this host): answers
// one advertising id, made for this device when first asked.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

/**
 * Looks up the advertising id.
 */
public class AdvertisingIdClient {

    private static final String DEVICE_ID = UUID.randomUUID().toString();

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Never throws and returns one id per process, unlike Play services, which may throw when
        // unavailable.
        return new Info(DEVICE_ID);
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
