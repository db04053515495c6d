/*
 * Callback that receives the POI the user selected.
 */
package com.lanrenix.usembassy.listeners;

import com.lanrenix.usembassy.objects.POI;

public interface POICallback {
	public void onPoiSelected(POI poi);
}
