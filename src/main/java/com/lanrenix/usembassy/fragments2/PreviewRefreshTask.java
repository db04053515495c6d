package com.lanrenix.usembassy.fragments2;

import android.os.Handler;

// Polls the display rotation every 100 ms while the preview is running
class PreviewRefreshTask implements Runnable {

	final PhotoCameraFragment photoFragment;
	final Handler handler;
	
	PreviewRefreshTask(final PhotoCameraFragment newPhotoFragment, final Handler newHandler){
		photoFragment = newPhotoFragment;
		handler = newHandler;
	}	
	
	@Override
	public void run() {
		// Stops rescheduling once the fragment is detached or its camera released.
		if(photoFragment.isAdded() && !photoFragment.stopped){
			photoFragment.checkOrientation();
			handler.postDelayed(this, 100);
		}
	}

}
