/*
 * Positive-button listener that asks the host activity to begin the update.
 */
package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;

import com.lanrenix.usembassy.activities.MainActivity;

class UpdateNowListener implements DialogInterface.OnClickListener {
	
	final UpdateAvailableDialog owner;

	UpdateNowListener(UpdateAvailableDialog owner) {
		this.owner = owner;
	}

	/**
	 * The dialog's host activity must be a MainActivity, otherwise the cast fails.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((MainActivity) owner.getActivity()).startUpdate();
	}
}
