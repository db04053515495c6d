/*
 * Per-query callback used by TweetManager.collectTweets to load several user timelines one after
 * another. When a query at a position loads, its results go into the shared map under that query's
 * user name. collectTweets then continues at the next position with the same map, groups list and
 * final callback. Success and failure notifications are forwarded unchanged to the final callback.
 */
package com.lanrenix.usembassy.loaders;

import com.lanrenix.usembassy.objects.UserTimelineQuery;

import java.util.ArrayList;
import java.util.HashMap;

class MultiUserLoadCallback implements TweetsListCallback {
	
	final TweetManager loader;
	final HashMap resultsByKey;
	final ArrayList groups;
	final int position;
	final MultiUsersTweetsCallback callback; 
	
	MultiUserLoadCallback(TweetManager loader, HashMap resultsByKey, ArrayList groups, int position, MultiUsersTweetsCallback callback) {
		this.loader = loader;
		this.resultsByKey = resultsByKey;
		this.groups = groups;
		this.position = position;
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		callback.onSuccess();
	}

	@Override
	public void onFailure(Exception e) {
		callback.onFailure(e);
	}

	@Override
	public void onLoaded(ArrayList results) {
		// Any exception, including a ClassCastException if the element is not a UserTimelineQuery,
		// is reported through onFailure instead of being thrown to the caller.
		try {
			resultsByKey.put(((UserTimelineQuery)groups.get(position)).getUserName(), results);
			loader.collectTweets(groups, position + 1, resultsByKey, callback);
		} catch (Exception e) {
			callback.onFailure(e);
		}
	}
	
}
