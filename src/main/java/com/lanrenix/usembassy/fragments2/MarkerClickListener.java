package com.lanrenix.usembassy.fragments2;

import com.google.android.gms.maps.m;
import com.google.android.gms.maps.model.e;

class MarkerClickListener implements m
{
	final PoiFragment owner;
	
	MarkerClickListener(final PoiFragment fragment) 
	{
		owner = fragment;
	}

	@Override
	public boolean a(e marker) 
	{
		owner.selectPoiFromMarker(marker);
		// Returning false leaves the map's default marker handling, such as showing the info
		// window, in place.
		return false;
	}
}
