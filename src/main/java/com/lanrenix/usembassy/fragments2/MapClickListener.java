/*
 * Taps on the map outside markers clear PoiFragment's current POI selection; the tapped
 * coordinates are not used.
 */
package com.lanrenix.usembassy.fragments2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapClickListener implements GoogleMap.OnMapClickListener
{
	final PoiFragment owner;

	MapClickListener(final PoiFragment fragment) 
	{
		owner = fragment;
	}
	
	@Override
	public void onMapClick(LatLng point) 
	{
		owner.clearSelectedPoi();
	}
}
