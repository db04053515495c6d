/*
 * Callback with a single onRefresh notification and no arguments.
 */
package com.lanrenix.usembassy.ui;

public interface RefreshCallback {

	public void onRefresh();
	
}
