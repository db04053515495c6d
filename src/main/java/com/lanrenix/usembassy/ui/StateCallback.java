package com.lanrenix.usembassy.ui;

/**
 * Forwards resume and pause lifecycle events to the listener.
 */
public interface StateCallback {

	public void onResume();
	public void onPause();
	
}
