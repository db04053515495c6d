/*
 * Makes the grey title bar's back button act like the system back key for the hosting activity.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class TwitterBackClickListener implements View.OnClickListener {
	final TwitterFragment fragment;
	TwitterBackClickListener(TwitterFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}
}
