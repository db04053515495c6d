/*
 * Opens the tweet at the tapped position in the fragment's loaded list, but only while the
 * fragment is attached. Any exception, such as one from an out-of-range position, is logged and
 * ignored.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.adapters.TweetClickCallback;
import com.lanrenix.usembassy.objects.Tweet;

/*
 * Open selected Tweet
 */
class TweetItemClickListener implements TweetClickCallback {
	final TwitterFragment fragment;
	
	TweetItemClickListener(TwitterFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onTweetSelected(int position) {
		try {
			if (fragment.isAdded()) {
				fragment.openTweet((Tweet) fragment.tweets.getTweets().get(position));
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

}
