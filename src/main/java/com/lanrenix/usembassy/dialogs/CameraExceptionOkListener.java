/*
 * Button listener for the camera exception dialog; its click handler adds no action of its own.
 */
package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;

class CameraExceptionOkListener implements DialogInterface.OnClickListener {


		/**
		 * Holds the dialog that created this listener.
		 */
		final CameraExceptionDialog owner;
	
	CameraExceptionOkListener(CameraExceptionDialog owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
