/*
 * Sets up the contact fragment's Google map once it exists. It turns off zoom controls and the map
 * toolbar, centres the camera on the place at its zoom level, and adds a marker there. Until
 * getMap() returns a map, the runnable reposts itself on the given handler every 100 ms.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Handler;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.database.ContactLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MapMarkerRunnable implements Runnable {
	final ContactFragment owner;
	final ContactLayout place;
	final Handler handler;

	MapMarkerRunnable(ContactFragment fragment, ContactLayout contactLayout, Handler handler) {
		owner = fragment;
		place = contactLayout;
		this.handler = handler;
	}

	@Override
	public void run() {
		// When owner.isAdded() is false the retry loop stops, since nothing is reposted.
		if (owner.isAdded()) {
			// getMap() returns null until the map is ready; that null drives the retry branch
			// below.
			GoogleMap gm = owner.mapFragment.getMap();
			if (gm != null) {

				UiSettings settings = gm.getUiSettings();
				settings.setZoomControlsEnabled(false);
				settings.setMapToolbarEnabled(false);

				// Zoom and move to the desired place
				LatLng center = new LatLng(place.getLatitude(), place.getLongitude());
				// The marker is placed at this same centre, so it sits at the camera's focus.
				gm.moveCamera(CameraUpdateFactory.newLatLngZoom(center, place.getZoomLevel()));

				BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker);
				gm.addMarker(new MarkerOptions()
						.icon(icon)
						.position(center));

			} else {
				// The map is not ready yet, try again shortly
				handler.postDelayed(this, 100);
			}
		}
	}
}
