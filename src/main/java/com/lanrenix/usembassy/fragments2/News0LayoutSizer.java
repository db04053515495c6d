/*
 * On the first layout, places the first news block just below the top 40% of the root view, gives
 * it 20% of the root height, and sizes its title from that height.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;

class News0LayoutSizer implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainScreenFragment owner;
	private boolean laidOut;

	News0LayoutSizer(MainScreenFragment fragment) {
		owner = fragment;
		laidOut = false;
	}

	@Override
	public void onGlobalLayout() {
		if (laidOut == false) {
			laidOut = true;
			RelativeLayout layout = (RelativeLayout) owner.rootView.findViewById(R.id.main_screen_layout_news_0_layout);
			if (layout != null) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
				// A 1000 px root gives a height of 200, a top margin of 400 and a title size of
				// 28.
				int height = (int) (owner.rootView.getHeight() * 0.2);
				params.height = height;
				params.topMargin = (int) (owner.rootView.getHeight() * 0.4);
				layout.setLayoutParams(params);
				owner.setNews0TitleSize((int) (height * .14));
			}
		}
	}
}
