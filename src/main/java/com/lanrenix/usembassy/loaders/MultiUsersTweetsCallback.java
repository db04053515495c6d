/*
 * ErrorCallback extended with onLoaded, which receives a combined MultiUsersTweets result.
 */
package com.lanrenix.usembassy.loaders;

import com.lanrenix.usembassy.listeners.ErrorCallback;
import com.lanrenix.usembassy.objects.MultiUsersTweets;

public interface MultiUsersTweetsCallback extends ErrorCallback {

	public void onLoaded(MultiUsersTweets tweets);
	
}
