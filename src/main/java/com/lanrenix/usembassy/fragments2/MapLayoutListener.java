/*
 * Waits for the map container to be laid out. On the first global layout pass it starts the
 * asynchronous map load with the container's measured width and height, then unregisters itself so
 * setup runs only once.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.helpers.AppHelper;
import com.google.android.gms.maps.MapFragment;

class MapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PoiFragment fragment;
    final MapFragment mapFragment;
    final RelativeLayout layout;

    MapLayoutListener(PoiFragment fragment, MapFragment mapFragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.mapFragment = mapFragment;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        fragment.initMapAsync(mapFragment, layout.getWidth(), layout.getHeight());
        // The observer is fetched again here instead of being kept from registration, because a
        // view's observer may have been replaced in the meantime.
        ViewTreeObserver viewTreeObserver = layout.getViewTreeObserver();
        AppHelper.getInstance(fragment.getActivity()).removeLayoutListener(viewTreeObserver, this);
    }
}
