// Stand-in for Google Play services Maps (com.google.android.gms.maps), a device service no package
// registry serves: only the members this app calls.
package com.google.android.gms.maps.model;

/**
 * A point on the map in degrees.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
