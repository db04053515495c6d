/*
 * Click listener for the change-camera button; each click calls switchCamera, which swaps between
 * the front and back camera and restarts the preview.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class SwitchCameraClickListener implements View.OnClickListener {

	final PhotoCameraFragment photoFragment;
	
	SwitchCameraClickListener(final PhotoCameraFragment newPhotoFragment) {
		photoFragment = newPhotoFragment;
	}

	@Override
	public void onClick(View v) {
		photoFragment.switchCamera();
	}
}
