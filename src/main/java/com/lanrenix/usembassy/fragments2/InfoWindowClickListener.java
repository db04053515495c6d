/*
 * Forwards taps on a marker's info window to PoiFragment.showPoiInfo, passing the tapped marker
 * unchanged.
 */
package com.lanrenix.usembassy.fragments2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener
{
	final PoiFragment owner;

	InfoWindowClickListener(final PoiFragment fragment) 
	{
		owner = fragment;
	}

	@Override
	public void onInfoWindowClick(Marker marker) 
	{
		owner.showPoiInfo(marker);
	}
}
