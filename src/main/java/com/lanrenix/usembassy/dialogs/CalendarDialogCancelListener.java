package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;

/**
 * Does nothing on click, so the button only closes the dialog.
 */
class CalendarDialogCancelListener implements DialogInterface.OnClickListener {


		final CameraExceptionDialog owner;
	
	CalendarDialogCancelListener(CameraExceptionDialog owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
