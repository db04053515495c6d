/*
 * On the first layout only, scales the welcome and mission text sizes from the given layout's
 * height; the laidOut flag makes later layouts no-ops.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class CustomLayoutSizer implements ViewTreeObserver.OnGlobalLayoutListener {

	final MainScreenFragment owner;
	final RelativeLayout layout;
	private boolean laidOut;

	CustomLayoutSizer(MainScreenFragment fragment, RelativeLayout layout) {
		owner = fragment;
		this.layout = layout;
		laidOut = false;
	}

	@Override
	public void onGlobalLayout() {
		if (laidOut == false) {
			laidOut = true;
			// For a 500 px tall layout, welcome is 60 and mission is 41 (500 × 0.083 = 41.5,
			// truncated).
			owner.setWelcomeTextSize((int) (layout.getHeight() * 0.12));
			owner.setMissionTextSize((int) (layout.getHeight() * 0.083));
		}
	}
}
