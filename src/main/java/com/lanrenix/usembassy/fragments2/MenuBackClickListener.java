package com.lanrenix.usembassy.fragments2;

import android.view.View;

/**
 * Back-button handler that passes the click on to the hosting activity's back-press handling.
 */
class MenuBackClickListener implements View.OnClickListener {

	final MenuFragment owner;

	MenuBackClickListener(MenuFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.getActivity().onBackPressed();
	}
}
