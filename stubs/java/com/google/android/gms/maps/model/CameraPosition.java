/*
 * Stand-in for the Google Maps Android API v2 (com.google.android.gms.maps), which no registry
 * serves: only the members the app calls. It draws no map: it keeps the camera, markers and
 * listeners it is given and calls the listeners as a map would.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;

        public Builder(CameraPosition camera) {
            target = camera.target;
            zoom = camera.zoom;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
