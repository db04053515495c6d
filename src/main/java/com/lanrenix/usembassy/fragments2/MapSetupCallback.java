/*
 * Receives the ready GoogleMap and runs the fragment's map setup with the container size captured
 * earlier. It skips setup when the fragment is no longer added, since the map can arrive after the
 * fragment has gone.
 */
package com.lanrenix.usembassy.fragments2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapSetupCallback implements OnMapReadyCallback {

    final PoiFragment fragment;
    final int width;
    final int height;


    MapSetupCallback(PoiFragment fragment, int width, int height) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        if (fragment.isAdded()) {
            fragment.setupMap(map, width, height);
        }
    }
}
