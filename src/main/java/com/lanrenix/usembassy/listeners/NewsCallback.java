package com.lanrenix.usembassy.listeners;

import java.util.ArrayList;

/**
 * Reports that there is no network, the loaded news, or an error code with a message.
 */
public interface NewsCallback {

	public void onOffline();
	public void onLoaded(ArrayList news);
	public void onError(int code, String error);
	
}
