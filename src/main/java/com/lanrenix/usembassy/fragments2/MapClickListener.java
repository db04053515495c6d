package com.lanrenix.usembassy.fragments2;

import com.google.android.gms.maps.k;
import com.google.android.gms.maps.model.LatLng;

/**
 * Map tap handler that clears the current POI selection when the map itself is tapped.
 */
class MapClickListener implements k
{
	final PoiFragment owner;

	MapClickListener(final PoiFragment fragment) 
	{
		owner = fragment;
	}
	
	@Override
	public void a(LatLng point) 
	{
		owner.clearSelectedPoi();
	}
}
