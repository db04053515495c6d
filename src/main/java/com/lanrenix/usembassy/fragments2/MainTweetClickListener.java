package com.lanrenix.usembassy.fragments2;

import android.view.View;

/**
 * Tap on the tweet; the fragment decides whether to animate or just show the banner.
 */
class MainTweetClickListener implements View.OnClickListener {
	final MainScreenFragment owner;

	MainTweetClickListener(MainScreenFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		// Needs a loaded tweet and owner.isAdded() before acting.
		if (owner.tweet != null && owner.isAdded()) {
			owner.animateOrShowBanner();
		}
	}
}
