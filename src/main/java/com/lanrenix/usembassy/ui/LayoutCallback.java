/*
 * Callback with a single onLayoutReady notification and no arguments.
 */
package com.lanrenix.usembassy.ui;

public interface LayoutCallback {
	
	public void onLayoutReady();
	
}
