/*
 * Relays the map-loaded event to the given SimpleCallback, but only while PoiFragment is still
 * attached, so a detached fragment's callback is not run.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.listeners.SimpleCallback;
import com.google.android.gms.maps.GoogleMap;

class MapLoadedListener implements GoogleMap.OnMapLoadedCallback
{
	final PoiFragment owner;

	final SimpleCallback callback;
	
	MapLoadedListener(final PoiFragment fragment, final SimpleCallback simpleCallback) 
	{
		owner = fragment;
		callback = simpleCallback;
	}
	
	@Override
	public void onMapLoaded() 
	{
		if (owner.isAdded())
		{
			callback.onDone();
		}
	}
}
