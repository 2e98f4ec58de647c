// Stand-in for Google Play services' GooglePlayServicesRepairableException.
package com.google.android.gms.common;

/**
 * Play services are present but need an update or to be enabled.
 */
public class GooglePlayServicesRepairableException extends Exception {

    private final int connectionStatusCode;

    public GooglePlayServicesRepairableException(int connectionStatusCode, String message) {
        super(message);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
