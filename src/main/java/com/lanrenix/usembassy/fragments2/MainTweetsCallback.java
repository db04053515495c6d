/*
 * Tweet-loader callback for the main screen. Loaded tweets become the tweet text, while onSuccess
 * and onFailure both switch the display to the unavailable state.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.loaders.MultiUsersTweetsCallback;
import com.lanrenix.usembassy.objects.MultiUsersTweets;

/**
 * Routes tweet load results to the fragment, doing nothing when owner.isAdded() is false.
 */
class MainTweetsCallback implements MultiUsersTweetsCallback {
	final MainScreenFragment owner;

	MainTweetsCallback(MainScreenFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSuccess() {
		if (owner.isAdded()) {
			// onSuccess carries no tweets, so it shows the unavailable state rather than setting
			// text.
			owner.setTweetUnavailable();
		}
	}

	@Override
	public void onLoaded(MultiUsersTweets tweets) {
		if (owner.isAdded()) {
			owner.setTweetText(tweets.getTweets());
		}
	}

	@Override
	public void onFailure(Exception e) {
		if (owner.isAdded()) {
			owner.setTweetUnavailable();
			// The stack trace is printed only while attached, so failures that arrive after detach
			// leave no trace.
			e.printStackTrace();
		}
	}
}
