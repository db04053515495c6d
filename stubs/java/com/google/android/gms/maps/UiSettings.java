/*
 * Stand-in for the Google Maps Android API v2 (com.google.android.gms.maps), which no registry
 * serves: only the members the app calls. It draws no map: it keeps the camera, markers and
 * listeners it is given and calls the listeners as a map would.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    boolean zoomControlsEnabled = true;
    boolean mapToolbarEnabled = true;
    boolean allGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
