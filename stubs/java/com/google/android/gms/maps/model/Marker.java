/*
 * Stand-in for the Google Maps Android API v2 (com.google.android.gms.maps), which no registry
 * serves: only the members the app calls. It draws no map: it keeps the camera, markers and
 * listeners it is given and calls the listeners as a map would.
 */
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {
    /** What the map does with a marker: shows its info window. */
    public interface Host {
        void showInfoWindow(Marker marker);
    }

    private final MarkerOptions options;
    private final Host host;
    /** The view that stands for the marker on the map. */
    public final View view;

    public Marker(MarkerOptions options, Host host, View view) {
        this.options = options;
        this.host = host;
        this.view = view;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
