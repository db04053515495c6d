/*
 * Reply handler for PhotoManager's photo action request; it holds the manager but ignores both
 * success and error replies.
 */
package com.lanrenix.usembassy.loaders;

import com.lanrenix.usembassy.ui.MessageCallback;

class PhotoActionCallback implements MessageCallback {
	final PhotoManager owner;
	
	PhotoActionCallback(PhotoManager manager) {
		owner = manager;
	}

	@Override
	public void onMessage(int statusCode, String response) {
		// do nothing
	}

	@Override
	public void onError(String response) {
		// do nothing
	}
}
