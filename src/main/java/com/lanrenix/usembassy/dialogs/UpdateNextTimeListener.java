/*
 * Negative-button listener for the update prompt; its click handler adds no action of its own.
 */
package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;

class UpdateNextTimeListener implements DialogInterface.OnClickListener {
	
	final UpdateAvailableDialog owner;
	
	UpdateNextTimeListener(UpdateAvailableDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
