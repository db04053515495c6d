/*
 * Callback with a single onSyncComplete notification and no arguments.
 */
package com.lanrenix.usembassy.ui;

public interface SyncCallback {

	public void onSyncComplete();
	
}
