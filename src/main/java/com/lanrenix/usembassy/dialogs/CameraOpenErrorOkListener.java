/*
 * Button listener for the camera open error dialog; its click handler adds no action of its own.
 */
package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;

class CameraOpenErrorOkListener implements DialogInterface.OnClickListener {
	
	/**
	 * Holds the dialog that created this listener.
	 */
	final CameraOpenErrorDialog owner;
	
	CameraOpenErrorOkListener(CameraOpenErrorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
