/*
 * Worker-thread task that reads one user's timeline through twitter4j below an optional max ID and
 * gathers at most 20 tweets, asking for older pages while fewer have been collected. Results and
 * errors reach the callback only by posting a TimelineDelivery or FetchErrorDelivery to the
 * handler, so the callback runs on the handler's thread.
 */
package com.lanrenix.usembassy.loaders;

import android.os.Handler;

import com.lanrenix.usembassy.objects.Tweet;

import java.util.ArrayList;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

class TimelineFetcher implements Runnable {

	final Long maxId;
	final TweetManager manager;
	final String screenName;
	final Handler handler;
	final TweetsListCallback callback;

	TimelineFetcher( TweetManager currentManager, Long cursorMaxId, String cursorUsername, Handler executionHandler, TweetsListCallback receiver ) {
		super();
		this.manager = currentManager;
		this.maxId = cursorMaxId;
		this.screenName = cursorUsername;
		this.handler = executionHandler;
		this.callback = receiver;
	}

	@Override
	public void run() {

		ArrayList<Tweet> items;
		try {
			ConfigurationBuilder cb = new ConfigurationBuilder();
			cb.setOAuthConsumerKey( "YOUR_TWITTER_CONSUMER_KEY" );
			cb.setOAuthConsumerSecret( "YOUR_TWITTER_CONSUMER_SECRET" );
			cb.setOAuthAccessToken( "YOUR_TWITTER_ACCESS_TOKEN" );
			cb.setOAuthAccessTokenSecret( "YOUR_TWITTER_ACCESS_TOKEN_SECRET" );
			cb.setIncludeRTsEnabled( false );

			Twitter twitter = new TwitterFactory( cb.build() ).getInstance();
			Paging paging = this.manager.createPaging( maxId );
			ResponseList<Status> statuses = twitter.getUserTimeline( screenName, paging );
			items = this.manager.toTweets( statuses );

			// Each extra page asks for IDs up to one below the last collected tweet's ID, e.g.
			// 1000 gives max 999, so no tweet repeats; an empty first result makes get(-1) throw
			// into the catch.
			while ( items.size() < 20 ) {
				// Load older pages until enough tweets are collected
				paging = this.manager.createPaging( items.get( items.size() -1 ).getID() - 1L );
				statuses = twitter.getUserTimeline( screenName, paging );
				if ( statuses.isEmpty() ) break;
				items.addAll( this.manager.toTweets( statuses ) );
			}

			// Keeps the first 20, e.g. 35 collected become indices 0 to 19.
			if ( items.size() > 20 ) {
				items = new ArrayList<Tweet>( items.subList( 0, 20 ) );
			}
		} catch ( Exception e ) {
			handler.post( new FetchErrorDelivery( this, e ) );
			return;
		}

		handler.post( new TimelineDelivery( this, items ) );
	}
}
