/*
 * When a POI is chosen in PoiFragment, this listener opens its details in the enclosing
 * PoiModuleFragment, pairing the POI with the category the list was built for.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.listeners.POICallback;
import com.lanrenix.usembassy.objects.POI;

class PoiSelectionListener implements POICallback
{
	final PoiFragment owner;
	
	PoiSelectionListener(final PoiFragment fragment) 
	{
		owner = fragment;
	}

	@Override
	public void onPoiSelected(POI poi) 
	{
		PoiModuleFragment.find(owner.getFragmentManager()).openPOIDetails(poi, owner.category);
	}
}
