/*
 * One-shot listener that sets the tweet title size from the given layout's width instead of its
 * height; a 500 px wide layout gives 32.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class TweetWidthSizer implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainScreenFragment owner;
	private boolean laidOut;
	final RelativeLayout layout;

	TweetWidthSizer(MainScreenFragment fragment, RelativeLayout view) {
		owner = fragment;
		layout = view;
		laidOut = false;
	}

	@Override
	public void onGlobalLayout() {
		if (laidOut == false) {
			laidOut = true;
			owner.setTweetTitleSize((int) (layout.getWidth() * .064));
		}
	}
}
