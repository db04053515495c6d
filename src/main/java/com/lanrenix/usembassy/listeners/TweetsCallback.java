package com.lanrenix.usembassy.listeners;

import java.util.ArrayList;

/**
 * Reports the start, the loaded tweets, or an error code with a message.
 */
public interface TweetsCallback {

	public void onStart();
	public void onLoaded(ArrayList tweets);
	public void onError(int code, String error);
	
}
