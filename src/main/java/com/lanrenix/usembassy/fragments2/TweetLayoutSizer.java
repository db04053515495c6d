/*
 * On the first layout, gives the tweet block all the root height left below the flag and news
 * blocks, then sizes its title from that height.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;

class TweetLayoutSizer implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainScreenFragment owner;

	private boolean laidOut;

	TweetLayoutSizer(MainScreenFragment fragment) {
		owner = fragment;
		laidOut = false;
	}

	@Override
	public void onGlobalLayout() {
		if (laidOut == false) {
			laidOut = true;
			RelativeLayout layout = (RelativeLayout) owner.rootView.findViewById(R.id.main_screen_layout_tweet_layout);
			if (layout != null) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
				// Summing the same truncated shares that the other sizers use keeps the blocks
				// flush; a 1000 px root gives a margin of 800.
				int margin = (int) (owner.rootView.getHeight() * 0.4) + (int) (owner.rootView.getHeight() * 0.2) + (int) (owner.rootView.getHeight() * 0.2);
				// Taking the remainder as the height absorbs truncation: a 1003 px root gives a
				// margin of 401 + 200 + 200 = 801, a height of 202 and a title size of 28.
				int height = owner.rootView.getHeight() - margin;
				params.height = height;
				params.topMargin = margin;
				layout.setLayoutParams(params);
				owner.setTweetTitleSize((int) (height * .14));
			}
		}
	}
}
