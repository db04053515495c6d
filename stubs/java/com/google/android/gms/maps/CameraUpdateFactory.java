/*
 * Stand-in for the Google Maps Android API v2 (com.google.android.gms.maps), which no registry
 * serves: only the members the app calls. It draws no map: it keeps the camera, markers and
 * listeners it is given and calls the listeners as a map would.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(new CameraPosition(target, zoom));
    }

    public static CameraUpdate newCameraPosition(CameraPosition camera) {
        return new CameraUpdate(camera);
    }

    /**
     * The bounds' centre, at the largest zoom (256 px tiles) at which the bounds fit in the
     * width and height less the padding on each side.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double longitudeSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
        double latitudeSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
        double zoomX = Math.log(Math.max(width - 2 * padding, 1) * 360.0 / (256 * longitudeSpan)) / Math.log(2);
        // Latitude scales linearly here, whereas the real map projects it by Mercator.
        double zoomY = Math.log(Math.max(height - 2 * padding, 1) * 180.0 / (256 * latitudeSpan)) / Math.log(2);
        float zoom = (float) Math.max(2, Math.min(21, Math.min(zoomX, zoomY)));
        return new CameraUpdate(new CameraPosition(bounds.getCenter(), zoom));
    }
}
