/*
 * Callback reporting either success or failure, with failure carrying its Exception.
 */
package com.lanrenix.usembassy.listeners;

public interface ErrorCallback {

	public void onSuccess();
	
	public void onFailure(Exception e);
	
}
