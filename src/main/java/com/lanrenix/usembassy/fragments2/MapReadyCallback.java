/*
 * Handed to getMapAsync by POIDetailsFragment.setupMapFragment; when the map is ready it runs
 * configureMap, but only while the fragment is still added.
 */
package com.lanrenix.usembassy.fragments2;

class MapReadyCallback implements com.google.android.gms.maps.OnMapReadyCallback{

	final POIDetailsFragment poiFragment;
	
	MapReadyCallback(POIDetailsFragment poiFragment){
		this.poiFragment = poiFragment;
	}
	
	@Override
	public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
   		if(poiFragment.isAdded()){
   			poiFragment.configureMap(map);
   		}
	}


}
