/*
 * One-shot listener that sets the first news title size from the given layout's width instead of
 * its height; a 500 px wide layout gives 32.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class News0WidthSizer implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainScreenFragment owner;
	private boolean laidOut;
	final RelativeLayout layout;

	News0WidthSizer(MainScreenFragment fragment, RelativeLayout view) {
		owner = fragment;
		layout = view;
		laidOut = false;
	}

	@Override
	public void onGlobalLayout() {
		if (laidOut == false) {
			laidOut = true;
			owner.setNews0TitleSize((int) (layout.getWidth() * .064));
		}
	}
}
