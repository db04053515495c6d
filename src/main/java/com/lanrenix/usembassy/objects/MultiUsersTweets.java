/*
 * Collects tweets from several screen names and keeps, for each screen name, the max id for the
 * next request: one below the lowest tweet ID seen for that name. Parceler serializes it through
 * MultiUsersTweets$$Parcelable, which needs the public no-argument constructor.
 */
package com.lanrenix.usembassy.objects;

import java.util.ArrayList;
import java.util.HashMap;

import lombok.SneakyThrows;

import org.parceler.Parcel;

@Parcel
public class MultiUsersTweets {

	ArrayList mTweets;
	HashMap mNextRequestsMaxIDs;

	/**
	 * Default constructor for Parcel.
	 */
	public MultiUsersTweets() {
		mTweets = new ArrayList<>();
		mNextRequestsMaxIDs = new HashMap<>();
	}

	public void addMultiUsersTweets(MultiUsersTweets multiUsersTweets) {
		ArrayList tweets = multiUsersTweets.getTweets();
		for (Object tweet : tweets) {
			addTweet((Tweet) tweet);
		}
	}

	public void addTweet(Tweet tweet) {
		mTweets.add(tweet);

		// Example: adding IDs 100 and then 90 for one name stores 99 and then 89; adding 120 after
		// that keeps 89.
		if (mNextRequestsMaxIDs.containsKey(tweet.getScreenName())) {
			if ((Long) mNextRequestsMaxIDs.get(tweet.getScreenName()) >= tweet.getID()) {
				mNextRequestsMaxIDs.put(tweet.getScreenName(), tweet.getID() - 1);
			}
		} else {
			mNextRequestsMaxIDs.put(tweet.getScreenName(), tweet.getID() - 1);
		}
	}

	@SneakyThrows
	public long getNextRequestMaxID(String screenName) {
		if (hasNextRequestMaxID(screenName)) {
			return (Long) mNextRequestsMaxIDs.get(screenName);
		}
		else {
			// @SneakyThrows lets this checked Exception leave the method without a throws clause.
			throw new Exception("No user name: " + screenName);
		}
	}

	public HashMap getNextRequestsMaxIDs() {
		return mNextRequestsMaxIDs;
	}

	public ArrayList getTweets() {
		return mTweets;
	}

	public boolean hasNextRequestMaxID(String screenName) {
		return mNextRequestsMaxIDs.containsKey(screenName);
	}
}
