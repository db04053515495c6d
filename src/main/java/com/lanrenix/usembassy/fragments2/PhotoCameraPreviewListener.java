/*
 * Passes preview events to the fragment: onStart reports a camera error, and onProgress passes the
 * preview's width and height on for layout.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.listeners.ProgressCallback;

class PhotoCameraPreviewListener implements ProgressCallback {

	final PhotoCameraFragment photoFragment;
	
	PhotoCameraPreviewListener(final PhotoCameraFragment newPhotoFragment) {
		photoFragment = newPhotoFragment;
	}
	
	@Override
	public void onStart() {
		photoFragment.handleCameraError();
	}

	@Override
	public void onProgress(int width, int height) {
		photoFragment.onSizeChanged(width, height);
	}
}
