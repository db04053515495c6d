/*
 * Forwards a click on the phone row to callPhone, which opens a call dialog with the POI's number.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class PhoneLayoutClickListener implements View.OnClickListener{
	
	final POIDetailsFragment fragment;
	
	PhoneLayoutClickListener(POIDetailsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.callPhone();	
	}	
}
