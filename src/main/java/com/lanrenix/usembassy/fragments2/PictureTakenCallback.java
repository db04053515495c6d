/*
 * Receives the captured JPEG bytes from Camera.takePicture and hands them to the fragment's
 * savePhoto to store.
 */
package com.lanrenix.usembassy.fragments2;

import android.hardware.Camera;

class PictureTakenCallback implements Camera.PictureCallback {

	final PhotoCameraFragment photoFragment;
	
	PictureTakenCallback(final PhotoCameraFragment newPhotoFragment){
		photoFragment = newPhotoFragment;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		photoFragment.savePhoto(data);
	}
}
