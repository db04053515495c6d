/*
 * Callback with a single onComplete notification and no result value.
 */
package com.lanrenix.usembassy.listeners;

public interface CompletionCallback {

	public void onComplete();
	
}
