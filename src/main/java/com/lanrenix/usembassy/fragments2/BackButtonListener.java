/*
 * Clicking the bound view runs the fragment's activity back handling, as if Back were pressed.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final FaqFragment fragment;
	
	BackButtonListener(FaqFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
