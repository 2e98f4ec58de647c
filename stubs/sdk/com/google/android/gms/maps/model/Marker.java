// Stand-in for Google Play services Maps (com.google.android.gms.maps), a device service no package
// registry serves: only the members this app calls.
package com.google.android.gms.maps.model;

/**
 * A marker placed on the map, made from the options it was added with.
 */
public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
