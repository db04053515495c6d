/*
 * OK-button listener for the point-of-interest info dialog; its click handler adds no action of
 * its own.
 */
package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;

class PoiInfoOkListener implements DialogInterface.OnClickListener {
		final PoiInfoDialog owner;
	
	PoiInfoOkListener(PoiInfoDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
