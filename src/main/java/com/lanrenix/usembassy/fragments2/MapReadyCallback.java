package com.lanrenix.usembassy.fragments2;

class MapReadyCallback implements com.google.android.gms.maps.s{

	final POIDetailsFragment poiFragment;
	
	MapReadyCallback(POIDetailsFragment poiFragment){
		this.poiFragment = poiFragment;
	}
	
	@Override
	public void a(com.google.android.gms.maps.c map) {
   		// Configures the map only while the details fragment is still attached, so late callbacks
   		// are ignored.
   		if(poiFragment.isAdded()){
   			poiFragment.configureMap(map);
   		}
	}


}
