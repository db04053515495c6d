package com.lanrenix.usembassy.fragments2;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lanrenix.usembassy.R;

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
		// The fragment must still be attached, since getActivity() is null otherwise.
		fragment.getActivity().onBackPressed();
	}

	/**
	 * A page inside the steps pager shows its title but no back button; elsewhere its back button
	 * gets the listener given.
	 */
	static void setUpTitleBar(View rootView, boolean inSteps, View.OnClickListener backListener) {
		View backButton = rootView.findViewById(R.id.titleBarBlueLayoutBackButton);
		// In the steps pager no listener is set, so backListener may be null there.
		if (inSteps) {
			backButton.setVisibility(View.GONE);
		} else {
			backButton.setOnClickListener(backListener);
		}
	}
}
