package com.lanrenix.usembassy.listeners;

import java.util.ArrayList;

/**
 * Reports the start, the first loaded tweets, and later updated tweet lists.
 */
public interface TweetListCallback {

	public void onStart();
	
	public void onLoaded(ArrayList tweets);
	
	public void onUpdated(ArrayList tweets);
	
}
