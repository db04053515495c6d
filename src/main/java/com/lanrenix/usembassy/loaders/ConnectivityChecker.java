/*
 * Reports whether the device has a connected network, through one lazily created instance that
 * keeps the application context rather than the caller's.
 */
package com.lanrenix.usembassy.loaders;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {
	private static ConnectivityChecker instance = null;
	
	private Context appContext;
	
	private ConnectivityChecker(Context context) {
		appContext = context.getApplicationContext();
	}
	
	public static synchronized ConnectivityChecker getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectivityChecker(context);
		}
		return instance;
	}
	
	public synchronized boolean isOnline() {
	    ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	    // True only when an active network exists and reports itself connected; no active network
	    // counts as offline.
	    return !(networkInfo == null || !networkInfo.isConnected());
	}
}
