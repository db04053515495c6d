/*
 * Back-button handler that passes the click on to the hosting activity's back-press handling.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class MapBackClickListener implements View.OnClickListener {
	final ContactFragment owner;

	MapBackClickListener(ContactFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.getActivity().onBackPressed();
	}
}
