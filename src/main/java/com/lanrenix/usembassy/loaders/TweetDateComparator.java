/*
 * Raw Comparator that orders Tweets oldest first by Date.compareTo. Both arguments must be Tweets
 * with non-null dates; the stored TweetManager is not read here.
 */
package com.lanrenix.usembassy.loaders;

import com.lanrenix.usembassy.objects.Tweet;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class TweetDateComparator implements Comparator {
	
	final TweetManager loader;
	
	TweetDateComparator(TweetManager loader) {
		this.loader = loader;
	}
	
	public int compareByDate(Tweet t1, Tweet t2) {
		return t1.getDate().compareTo(t2.getDate());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByDate((Tweet)o1, (Tweet)o2);
	}
}
