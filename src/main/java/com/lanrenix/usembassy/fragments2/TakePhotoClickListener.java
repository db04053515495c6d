/*
 * Click listener for the take-photo button; each click calls takePhoto, which disables the button
 * and starts a JPEG capture.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
	
	final PhotoCameraFragment photoFragment;
	
	TakePhotoClickListener(final PhotoCameraFragment newPhotoFragment) {
		photoFragment = newPhotoFragment;
	}

	@Override
	public void onClick(View v) {
		photoFragment.takePhoto();
	}
}
