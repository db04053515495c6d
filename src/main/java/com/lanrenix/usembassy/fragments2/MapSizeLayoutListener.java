/*
 * Reports mapView's width to ContactFragment.setMapWidth on a global layout, then has AppHelper
 * detach this listener from mapView's observer.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;

import com.lanrenix.usembassy.helpers.AppHelper;

class MapSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ContactFragment mapFragment;
	
	MapSizeLayoutListener(ContactFragment mapFragment){
		this.mapFragment = mapFragment;
	}
	
	@Override
	public void onGlobalLayout() {
		// The width is read here because getWidth stays 0 until the view has been laid out.
		ContactFragment.setMapWidth(mapFragment, mapFragment.mapView.getWidth());
		AppHelper helper = AppHelper.getInstance(mapFragment.getActivity());
		helper.removeLayoutListener(mapFragment.mapView.getViewTreeObserver(), this);
	}

}
