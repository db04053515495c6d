package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.listeners.SimpleCallback;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.s;

/**
 * Resets the map when it becomes ready, passing the callback on to the reset.
 */
class MapReadyListener implements s
{
	final PoiFragment owner;

	final SimpleCallback callback;

	MapReadyListener(final PoiFragment fragment, final SimpleCallback simpleCallback)
	{
		owner = fragment;
		callback = simpleCallback;
	}
	
	@Override
	public void a(c map) 
	{
		if (owner.isAdded())
		{
			owner.resetMap(map, callback);
		}
	}
}
