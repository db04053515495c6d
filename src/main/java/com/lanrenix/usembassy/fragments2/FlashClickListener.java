/*
 * Click listener attached to the flash button; each click moves the fragment on to the next flash
 * mode the open camera supports.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class FlashClickListener implements View.OnClickListener {

	final PhotoCameraFragment photoFragment;
	
	FlashClickListener(final PhotoCameraFragment newPhotoFragment) {
		photoFragment = newPhotoFragment;
	}

	@Override
	public void onClick(View v) {
		photoFragment.cycleFlashMode();
	}
}
