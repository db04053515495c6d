/*
 * OK-button listener for the photo info dialog; its click handler adds no action of its own.
 */
package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;

class PhotoInfoOkListener implements DialogInterface.OnClickListener {
		final PhotoInfoDialog owner;
	
	PhotoInfoOkListener(PhotoInfoDialog owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
