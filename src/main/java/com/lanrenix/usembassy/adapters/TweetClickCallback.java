/*
 * Callback that receives the tweet-list index of a tapped tweet row.
 */
package com.lanrenix.usembassy.adapters;

public interface TweetClickCallback {void onTweetSelected(final int index);}
