/*
 * Forwards a tap on the title bar's back button to the hosting activity's back-press handling.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final FileManagerFragment fragment;
	
	BackClickListener(final FileManagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.getActivity().onBackPressed();
	}

}
