/*
 * Stand-in for the Google Maps Android API v2 (com.google.android.gms.maps), which no registry
 * serves: only the members the app calls. It draws no map: it keeps the camera, markers and
 * listeners it is given and calls the listeners as a map would.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a map fragment's view: each marker is a view in a column (a tap is a marker tap), the
 * info window is shown below them (a tap is an info window tap), and a tap elsewhere is a map tap
 * at the camera's target.
 */
public final class GoogleMap implements Marker.Host {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final FrameLayout view;
    private final LinearLayout markerViews;
    private final UiSettings settings;
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private View infoWindow;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(FrameLayout view, UiSettings settings) {
        this.view = view;
        this.settings = settings;
        markerViews = new LinearLayout(view.getContext());
        markerViews.setOrientation(LinearLayout.VERTICAL);
        view.addView(markerViews);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapClickListener != null) mapClickListener.onMapClick(camera.target);
            }
        });
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.camera;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return settings;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView markerView = new ImageView(view.getContext());
        if (options.getIcon() != null) markerView.setImageResource(options.getIcon().getResourceId());
        final Marker marker = new Marker(options, this, markerView);
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false return only shows the info window here, while the real map also moves
                // the camera to the marker.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
            }
        });
        markerViews.addView(markerView);
        markers.add(marker);
        return marker;
    }

    @Override
    public void showInfoWindow(final Marker marker) {
        if (infoWindowAdapter == null) return;
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        // When both adapter calls give null, nothing is shown here, unlike the real map, which
        // falls back to its default window.
        if (window == null) return;
        if (infoWindow != null) markerViews.removeView(infoWindow);
        infoWindow = window;
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        markerViews.addView(window);
    }

    public View getInfoWindow() {
        return infoWindow;
    }

    public void clear() {
        markers.clear();
        markerViews.removeAllViews();
        infoWindow = null;
    }

    /** The map counts as loaded as soon as the current work is done. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }
}
