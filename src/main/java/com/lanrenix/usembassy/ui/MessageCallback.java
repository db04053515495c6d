/*
 * Callback for a message with an icon id, or an error message.
 */
package com.lanrenix.usembassy.ui;

public interface MessageCallback {

	public void onMessage(int icon, String message);
	
	public void onError(String message);
	
}
