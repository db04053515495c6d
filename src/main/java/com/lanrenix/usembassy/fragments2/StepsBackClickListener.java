/*
 * Makes the blue title bar's back button act like the system back key for the hosting activity.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class StepsBackClickListener implements View.OnClickListener {
	final StepsFragment steps;
	StepsBackClickListener(StepsFragment steps) {
		this.steps=steps;
	}

	@Override
	public void onClick(View v) {
		steps.getActivity().onBackPressed();
	}
}
