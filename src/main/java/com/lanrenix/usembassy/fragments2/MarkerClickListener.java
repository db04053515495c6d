/*
 * Selects the POI behind a tapped marker in PoiFragment.
 */
package com.lanrenix.usembassy.fragments2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener
{
	final PoiFragment owner;
	
	MarkerClickListener(final PoiFragment fragment) 
	{
		owner = fragment;
	}

	@Override
	public boolean onMarkerClick(Marker marker) 
	{
		owner.selectPoiFromMarker(marker);
		// Returning false keeps the map's default reaction, which centers the camera on the marker
		// and opens its info window.
		return false;
	}
}
