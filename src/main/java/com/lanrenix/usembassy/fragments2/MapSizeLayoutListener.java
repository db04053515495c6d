package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;

import com.lanrenix.usembassy.helpers.AppHelper;

class MapSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MapContainerFragment mapFragment;
	
	MapSizeLayoutListener(MapContainerFragment mapFragment){
		this.mapFragment = mapFragment;
	}
	
	@Override
	public void onGlobalLayout() {
		// Records the map view's width after its first layout, when getWidth is no longer zero,
		// then detaches itself.
		MapContainerFragment.setMapWidth(mapFragment, mapFragment.mapView.getWidth());
		AppHelper helper = AppHelper.getInstance(mapFragment.getHostActivity());
		helper.removeLayoutListener(mapFragment.mapView.getViewTreeObserver(), this);
	}

}
