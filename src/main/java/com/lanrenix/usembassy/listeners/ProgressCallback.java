/*
 * Callback for a start signal, then progress as current and total counts.
 */
package com.lanrenix.usembassy.listeners;

public interface ProgressCallback {

	public void onStart();
	
	public void onProgress(int current, int total);
	
}
