package com.lanrenix.usembassy.loaders;

import java.util.ArrayList;

import org.json.JSONException;

import com.lanrenix.usembassy.listeners.PoiListCallback;
import com.lanrenix.usembassy.ui.MessageCallback;

/**
 * Bridges the HTTP result back to PoiManager and the listener, using the owner's retrying flag as
 * one-shot retry state.
 */
class PoiCallback implements MessageCallback {
	final PoiManager owner;
	final PoiListCallback listener;
	
	PoiCallback(PoiManager poiManager, PoiListCallback poiListCallback) {
		owner = poiManager;
		listener = poiListCallback;
	}
	
	@Override
	public void onMessage(int statusCode, String response) {
		// The second onMessage resets the flag and reports through onFailure with no data. The first
		// triggers exactly one refetch.
		if (owner.retrying) {
			owner.retrying = false;
			listener.onFailure();
		} else {
			owner.retrying = true;
			owner.fetchPois(listener);
		}
	}

	@Override
	public void onError(String response) {
		// Reset first so the next fetchPois starts from the normal base URL.
		owner.retrying = false;
		ArrayList pois = new ArrayList();
		ArrayList categories = new ArrayList();
		try {
			pois = owner.parsePois(response);
			categories = owner.parseCategories(response);
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON error drops both lists and only reports onFailure.
			listener.onFailure();
			return;
		}
		
		// POIs are delivered before categories.
		listener.onPoisLoaded(pois);
		listener.onCategoriesLoaded(categories);
	}
}
