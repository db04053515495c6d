/*
 * One-shot layout listener that, on the first layout only, sets the banner height to the root view
 * height times the fragment's layout ratio.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;

class ContentHeightSizer implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainScreenFragment owner;
	private boolean laidOut;

	ContentHeightSizer(MainScreenFragment fragment) {
		owner = fragment;
		laidOut = false;
	}

	@Override
	public void onGlobalLayout() {
		if (laidOut == false) {
			laidOut = true;
			// The +1.0 is added before truncation, so a root of 1000 px and a ratio of 0.25 give
			// 251.
			int height = (int) (owner.rootView.getHeight() * owner.getLayoutRatio() + 1.0);
			owner.setBannerHeight(height);
		}
	}
}
