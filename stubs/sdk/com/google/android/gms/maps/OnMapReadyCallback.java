// Stand-in for Google Play services Maps (com.google.android.gms.maps), a device service no package
// registry serves: only the members this app calls.
package com.google.android.gms.maps;

/**
 * Receives the map once it can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
