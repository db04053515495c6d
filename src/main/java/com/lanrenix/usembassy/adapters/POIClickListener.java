/*
 * Forwards a row tap to the adapter's POICallback with the POI captured at row creation.
 */
package com.lanrenix.usembassy.adapters;

import android.view.View;

import com.lanrenix.usembassy.objects.POI;

class POIClickListener implements View.OnClickListener {

	final POIAdapter adapter;
	final POI poi;

	POIClickListener(POIAdapter adapter, POI poi) {
		this.adapter = adapter;
		this.poi = poi;
	}

	@Override
	public void onClick(View v) {
		adapter.poiListener.onPoiSelected(poi);
	}

}
