package com.lanrenix.usembassy.fragments2;

import com.google.android.gms.maps.j;
import com.google.android.gms.maps.model.e;

/**
 * Forwards taps on a marker's info window to the fragment so the POI details can be shown.
 */
class InfoWindowClickListener implements j
{
	final PoiFragment owner;

	InfoWindowClickListener(final PoiFragment fragment) 
	{
		owner = fragment;
	}

	@Override
	public void a(e marker) 
	{
		owner.showPoiInfo(marker);
	}
}
