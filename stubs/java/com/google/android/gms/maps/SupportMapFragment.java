/*
 * Stand-in for the Google Maps Android API v2 (com.google.android.gms.maps), which no registry
 * serves: only the members the app calls. It draws no map: it keeps the camera, markers and
 * listeners it is given and calls the listeners as a map would.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        map = new GoogleMap(view, new UiSettings());
        return view;
    }

    /** The map, once the fragment's view exists; null before. */
    public GoogleMap getMap() {
        return map;
    }
}
