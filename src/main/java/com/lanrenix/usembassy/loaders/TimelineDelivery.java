/*
 * Posted by a TimelineFetcher to its Handler, it delivers the fetched tweets (at most 20) to
 * callback.onLoaded on the handler's thread.
 */
package com.lanrenix.usembassy.loaders;

import com.lanrenix.usembassy.objects.Tweet;

import java.util.ArrayList;

class TimelineDelivery implements Runnable {

	final ArrayList<Tweet> tweets;
	final TimelineFetcher fetcher;

	TimelineDelivery( TimelineFetcher calledFrom, ArrayList<Tweet> foundTweets ) {
		super();
		this.fetcher = calledFrom;
		this.tweets = foundTweets;
	}

	@Override
	public void run() {
		fetcher.callback.onLoaded( tweets );
	}
}
