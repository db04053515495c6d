/*
 * Negative-button listener for the phone call dialog; its click handler adds no action of its own.
 */
package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;

class PhoneCallCancelListener implements DialogInterface.OnClickListener {
	final PhoneCallDialog owner;
	
	PhoneCallCancelListener(PhoneCallDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
