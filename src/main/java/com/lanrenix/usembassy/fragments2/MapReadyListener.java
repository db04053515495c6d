/*
 * Receives the GoogleMap once it is ready and hands it, together with the pending SimpleCallback,
 * to PoiFragment.resetMap. If the fragment was detached meanwhile, the map is ignored and the
 * callback is not invoked here.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.listeners.SimpleCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyListener implements OnMapReadyCallback
{
	final PoiFragment owner;

	final SimpleCallback callback;

	MapReadyListener(final PoiFragment fragment, final SimpleCallback simpleCallback)
	{
		owner = fragment;
		callback = simpleCallback;
	}
	
	@Override
	public void onMapReady(GoogleMap map) 
	{
		if (owner.isAdded())
		{
			owner.resetMap(map, callback);
		}
	}
}
