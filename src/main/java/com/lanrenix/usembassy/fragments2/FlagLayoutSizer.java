/*
 * On the first layout, sets the flag layout's height to 40% of the root view, then derives the
 * welcome and mission text sizes from that height.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;

class FlagLayoutSizer implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainScreenFragment owner;
	private boolean laidOut;

	FlagLayoutSizer(MainScreenFragment fragment) {
		owner = fragment;
		laidOut = false;
	}

	@Override
	public void onGlobalLayout() {
		if (laidOut == false) {
			// The flag is set before the lookup, so a missing layout is not looked up again on
			// later layouts.
			laidOut = true;
			RelativeLayout layout = (RelativeLayout) owner.rootView.findViewById(R.id.main_screen_layout_flag_layout);
			if (layout != null) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
				int height = (int) (owner.rootView.getHeight() * 0.4);
				params.height = height;
				layout.setLayoutParams(params);

				// A 1000 px root gives a height of 400, a welcome size of 60 and a mission size of
				// 40.
				owner.setWelcomeTextSize((int) (height * .15));
				owner.setMissionTextSize((int) (height * .10));
			}
		}
	}
}
