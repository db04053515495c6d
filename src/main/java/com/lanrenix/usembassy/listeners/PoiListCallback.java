package com.lanrenix.usembassy.listeners;

import java.util.ArrayList;

/**
 * Reports a failed load, the loaded categories, and the loaded points of interest.
 */
public interface PoiListCallback {

	public void onFailure();
	
	public void onCategoriesLoaded(ArrayList categories);
	
	public void onPoisLoaded(ArrayList pois);
	
}
