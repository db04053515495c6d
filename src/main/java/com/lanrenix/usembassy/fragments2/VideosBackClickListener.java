/*
 * Makes the title bar's back button act like the system back key by delegating to the activity.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class VideosBackClickListener implements View.OnClickListener {
	final VideosFragment fragment;

	VideosBackClickListener(VideosFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// getActivity() is null once the fragment is detached, so this relies on clicks arriving
		// only while attached.
		fragment.getActivity().onBackPressed();
	}
}
