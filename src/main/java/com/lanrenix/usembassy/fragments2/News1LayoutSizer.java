/*
 * On the first layout, places the second news block directly under the first, with 20% of the root
 * height and a top margin of 40% plus 20%.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;

class News1LayoutSizer implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainScreenFragment owner;
	private boolean laidOut;

	News1LayoutSizer(MainScreenFragment fragment) {
		owner = fragment;
		laidOut = false;
	}

	@Override
	public void onGlobalLayout() {
		if (laidOut == false) {
			laidOut = true;
			RelativeLayout layout = (RelativeLayout) owner.rootView.findViewById(R.id.main_screen_layout_news_1_layout);
			if (layout != null) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
				int height = (int) (owner.rootView.getHeight() * 0.2);
				params.height = height;
				// Each share is truncated on its own, matching News0LayoutSizer, so the two blocks
				// meet without a gap; a 1001 px root gives 400 + 200 = 600.
				params.topMargin = (int) (owner.rootView.getHeight() * 0.4) + (int) (owner.rootView.getHeight() * 0.2);
				layout.setLayoutParams(params);
				// A 1000 px root gives a title size of 200 × 0.14 = 28.
				owner.setNews1TitleSize((int) (height * .14));
			}
		}
	}
}
