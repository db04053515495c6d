/*
 * Callback with a single onDone notification and no result value.
 */
package com.lanrenix.usembassy.listeners;

public interface SimpleCallback {

	public void onDone();
	
}
