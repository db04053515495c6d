/*
 * Runs on the Handler's thread after a successful save. It triggers PhotoManager's send action,
 * closes the saving dialog and opens the send dialog through the static instance. It then makes
 * the take-photo button clickable again if the task's fragment is still added.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.loaders.PhotoManager;

class ProcessedPhotoTask implements Runnable {

	final ImageProcessingTask task;
	final String savedPath;
	
	ProcessedPhotoTask(final ImageProcessingTask newTask, final String newSavedPath) {
		task = newTask;
		savedPath = newSavedPath;
	}

	@Override
	public void run() {
		PhotoManager.getInstance(task.photoFragment.getActivity()).sendPhotoAction();	
		PhotoCameraFragment.instance.dismissSavingPhotoDialog();	
		PhotoCameraFragment.instance.showSendPhotoDialog(savedPath);
        if(task.photoFragment.isAdded()){
        	task.photoFragment.setTakePhotoClickable(true);	
        }		
	}
}
