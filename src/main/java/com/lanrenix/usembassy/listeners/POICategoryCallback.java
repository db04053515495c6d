/*
 * Callback that receives the POICategory the user selected.
 */
package com.lanrenix.usembassy.listeners;

import com.lanrenix.usembassy.objects.POICategory;

public interface POICategoryCallback {
	public void onCategorySelected(POICategory category);
}
