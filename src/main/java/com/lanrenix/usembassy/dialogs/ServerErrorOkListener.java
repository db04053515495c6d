/*
 * OK-button listener that keeps a reference to a ServerErrorDialogFragment; its click handler adds
 * no action.
 */
package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;

class ServerErrorOkListener implements DialogInterface.OnClickListener {
		final ServerErrorDialogFragment owner;
	
	ServerErrorOkListener(ServerErrorDialogFragment owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
