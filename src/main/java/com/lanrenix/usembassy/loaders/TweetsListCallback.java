/*
 * ErrorCallback extended with onLoaded, which receives one raw list of results.
 */
package com.lanrenix.usembassy.loaders;

import com.lanrenix.usembassy.listeners.ErrorCallback;

import java.util.ArrayList;

public interface TweetsListCallback extends ErrorCallback {

	public void onLoaded(ArrayList results);
	
}
