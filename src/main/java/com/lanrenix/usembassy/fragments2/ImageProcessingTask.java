package com.lanrenix.usembassy.fragments2;

import android.os.Handler;

import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.loaders.PhotoManager;

/**
 * Crops the captured photo to the person shape and compresses it on a worker thread.
 */
class ImageProcessingTask implements Runnable {

	final PhotoCameraFragment photoFragment;
	final byte[] photoBytes;
	final Handler handler;
	
	ImageProcessingTask(final PhotoCameraFragment newPhotoFragment, final byte[] newPhotoBytes, final Handler newHandler){
		photoFragment = newPhotoFragment;
		photoBytes = newPhotoBytes;
		handler = newHandler;
	}
	
	@Override
	public void run() {
		int shapeLeft;
		try {
			// Reads view sizes from this background thread; any failure ends the task with the
			// save error.
			shapeLeft = photoFragment.getCameraShapeLeft();
		} catch (AppException e) {
			e.printStackTrace();
			postSaveError();
			return;
		}
		int topMargin = photoFragment.getCameraTopMargin();
		String savedImagePath;
		try {
			int shapeWidth = photoFragment.getCameraShapeWidth();
			// The crop is made in camera pixels and uses the preview's rotation.
			savedImagePath = PhotoManager.getInstance(photoFragment.getActivity()).compressToSizeLimit(photoBytes, photoFragment.preview.getCameraRotation(), shapeLeft, topMargin, shapeWidth);	
		} catch (AppException e) {
			e.printStackTrace();
			postSaveError();
			return;
		}
        // The result is shown on the thread the handler belongs to.
        handler.post(new ProcessedPhotoTask(this, savedImagePath));
	}

	// The photo was not saved: the error is shown and the saving dialog closed, so another photo
	// can be taken.
	private void postSaveError() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (photoFragment.isAdded()) {
					photoFragment.showSaveError();
					photoFragment.dismissSavingPhotoDialog();
					photoFragment.setTakePhotoClickable(true);
				}
			}
		});
	}
}
