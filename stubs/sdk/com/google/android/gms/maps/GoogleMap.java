// Stand-in for Google Play services Maps (com.google.android.gms.maps), a device service no package
// registry serves: only the members this app calls. It draws no map: it records the camera, the
// markers and the switches it is given, and lists the markers on a plain panel.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map: records what it is asked to show.
 */
public final class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final TextView panel;
    private LatLng cameraTarget;
    private float cameraZoom;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled = true;

    GoogleMap(TextView panel) {
        this.panel = panel;
    }

    /**
     * The plain panel that stands where the map would be drawn.
     */
    static TextView createPanel(Context context) {
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.rgb(0xE3, 0xEE, 0xD9));
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void moveCamera(CameraUpdate update) {
        // Only records the target and zoom, unlike Maps, which moves the drawn camera.
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    public Marker addMarker(MarkerOptions options) {
        // Shows the title as a line on the panel rather than drawing a marker on a map.
        Marker marker = new Marker(options);
        markers.add(marker);
        showMarkers();
        return marker;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Needs no location permission, unlike Maps, which throws SecurityException without one.
        myLocationEnabled = enabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    /**
     * The point the last camera move looked at, or null before any move.
     */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    private void showMarkers() {
        StringBuilder text = new StringBuilder();
        for (Marker marker : markers) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append("\u25CF ").append(marker.getTitle());
        }
        panel.setText(text);
    }
}
