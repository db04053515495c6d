package com.lanrenix.usembassy.fragments2;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Back button of the text and list pages: the activity goes back.
 */
class BackPressClickListener implements View.OnClickListener {
	final Fragment fragment;

	BackPressClickListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.getActivity().onBackPressed();
	}
}
