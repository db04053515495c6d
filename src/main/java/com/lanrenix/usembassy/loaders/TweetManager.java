/*
 * Singleton that loads tweets for several users and merges them into one MultiUsersTweets list.
 * loadTweets starts collectTweets at position 0, and each step fetches one query's timeline on a
 * new thread, with a MultiUserLoadCallback holding the shared map. Once position equals the query
 * count, interleaveTweets merges the map, and a merged first page is kept in cachedTweets.
 * TimelineFetcher calls back into toTweets and createPaging.
 */
package com.lanrenix.usembassy.loaders;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.objects.MultiUsersTweets;
import com.lanrenix.usembassy.objects.Tweet;
import com.lanrenix.usembassy.objects.TweetBuilder;
import com.lanrenix.usembassy.objects.UserTimelineQuery;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;

public class TweetManager {

	private static TweetManager instance = null;

	private MultiUsersTweets cachedTweets;
	private Context context;

	private TweetManager( Context context ) {
		this.context = context.getApplicationContext();
		this.cachedTweets = null;
	}

	public static TweetManager getInstance( Context context ) {
		if ( instance == null ) instance = new TweetManager( context );
		return instance;
	}

	/**
	 * Merges all users' tweets, sorts them with TweetDateComparator, drops the leading run before
	 * every author has appeared, then reverses. E.g. three users sorted A,A,B,C,B give counter 3,
	 * keeping C,B, which are added as B,C. If fewer distinct authors than map entries appear, e.g.
	 * a user returned no tweets, the filter never fills, counter reaches the list size and the
	 * result is empty.
	 */
	private MultiUsersTweets interleaveTweets( HashMap<String, ArrayList<Tweet>> tweetMap ) {

		Tweet tmpTweet;
		ArrayList<Tweet> flatTweets;
		flatTweets = new ArrayList<Tweet>();

		Iterator<String> iter = tweetMap.keySet().iterator();
		while ( iter.hasNext() ) {
			String key = iter.next();
			flatTweets.addAll( tweetMap.get( key ) );
		}
		Collections.sort( flatTweets, new TweetDateComparator( this ) );

		// Skip the leading tweets up to the one where the last author first appears
		int counter = 0;
		HashSet<String> filter = new HashSet<String>();
		for ( int i = 0; i < flatTweets.size(); i++ ) {
			tmpTweet = flatTweets.get( i );
			if ( filter.contains( tmpTweet.getAuthor() ) == false ) {
				filter.add( tmpTweet.getAuthor() );
				if ( filter.size() == tweetMap.size() ) break;
			}
			counter++;
		}

		ArrayList<Tweet> interleaved = new ArrayList<Tweet>( flatTweets.subList( counter, flatTweets.size() ) );
		Collections.reverse( interleaved );
		MultiUsersTweets tweets = new MultiUsersTweets();
		for ( Tweet t : interleaved ) {
			tweets.addTweet( t );
		}
		return tweets;
	}

	private Tweet toTweet( Status from ) throws MalformedURLException {
		TweetBuilder builder = new TweetBuilder();
		builder.setId( Long.valueOf( from.getId() ) );
		builder.setName( from.getUser().getName() );
		builder.setScreenName( from.getUser().getScreenName() );
		builder.setCreatedAt( from.getCreatedAt() );
		builder.setText( from.getText() );
		builder.setProfileImage( toFullSizeImageUrl( from.getUser().getProfileImageURLHttps() ) );
		return builder.build();
	}

	/**
	 * Removes the last "_normal" from the avatar URL, e.g. pic_normal.png becomes pic.png; URLs
	 * without it are used as given.
	 */
	private URL toFullSizeImageUrl( String normalAvatarUrl ) throws MalformedURLException {
		String suffix = "_normal";
		URL nativeUrl;
		if ( normalAvatarUrl.contains( suffix ) ) {
			int pos = normalAvatarUrl.lastIndexOf( suffix );
			String withoutSuffix = normalAvatarUrl.substring( 0, pos )
					+ normalAvatarUrl.substring( pos + suffix.length() );
			nativeUrl = new URL( withoutSuffix );
		} else {
			nativeUrl = new URL( normalAvatarUrl );
		}
		return nativeUrl;
	}

	/**
	 * A status whose conversion throws is logged and skipped, so the list can be shorter than the
	 * response.
	 */
	ArrayList<Tweet> toTweets( ResponseList<Status> from ) {
		ArrayList<Tweet> to = new ArrayList<Tweet>();
		Tweet tmpTweet;
		for ( Status s : from ) {
			try {
				tmpTweet = toTweet( s );
			} catch ( Exception e ) {
				e.printStackTrace();
				continue;
			}
			to.add( tmpTweet );
		}
		return to;
	}

	/**
	 * Both branches ask for page 1 with up to 200 statuses; a given max ID adds that upper bound
	 * together with a since ID of 1.
	 */
	Paging createPaging( Long maxId ) {
		Paging paging;
		if ( maxId == null ) {
			paging = new Paging( 1, 200 );
		} else {
			paging = new Paging( 1, 200, 1L, maxId.longValue() );
		}
		return paging;
	}

	private void fetchTimeline( final String screenName,
			final Long maxId,
			final TweetsListCallback callback ) {
		// new Handler() binds to the calling thread's Looper, so the fetcher's results are posted
		// back to this thread, which must have a Looper.
		final Handler handler = new Handler();
		try {
			Thread t = new Thread( new TimelineFetcher( this, maxId, screenName, handler, callback ) );
			t.start();
		} catch ( Exception e ) {
			// A failure to start the thread goes through the same handler, so the callback still
			// runs on this thread.
			handler.post( new StartErrorDelivery( this, callback, e ) );
		}
	}

	/**
	 * One step of the per-query chain, run under the manager's lock. At the end of the queries the
	 * merged list is delivered, and it is cached only when the first query has no next max ID,
	 * that is, for a first page. Otherwise the query at position is fetched, with its max ID when
	 * present, and any exception goes to callback.onFailure.
	 */
	final synchronized void collectTweets( final ArrayList<UserTimelineQuery> queries,
			final int position,
			final HashMap<String, ArrayList<Tweet>> map,
			final MultiUsersTweetsCallback callback ) {

		try {
			if ( position == queries.size() ) {
				MultiUsersTweets tweets = interleaveTweets( map );
				callback.onLoaded( tweets );
				if ( queries.get( 0 ).hasNextMaxId() == false ) {
					this.cachedTweets = tweets;
				}
				return;
			}

			Long maxId = queries.get( position ).hasNextMaxId() ? Long.valueOf( queries.get( position ).getNextMaxId() ) : null;
			fetchTimeline( queries.get( position ).getUserName(), maxId,
					new MultiUserLoadCallback( this, map, queries, position, callback ) );
		} catch ( Exception e ) {
			callback.onFailure( e );
		}
	}


	/**
	 * Tries the app scheme link first; if starting it throws, it falls back to the web status URL,
	 * and a second failure is only logged.
	 */
	public void openTweet( Tweet tweet, Fragment callerFragment ) {
		String tweetURL = String.format( Locale.US, "twitter://status?status_id=%d", tweet.getID() );
		Intent viewIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( tweetURL ) );
		try {
			callerFragment.startActivity( viewIntent );
		} catch ( Exception e1 ) {
			// use web link
			tweetURL = String.format( Locale.US, "https://twitter.com/%s/status/%d", tweet.getScreenName(), tweet.getID() );
			viewIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( tweetURL ) );
			try {
				callerFragment.startActivity( viewIntent );
			} catch ( Exception e2 ) {
				e2.printStackTrace();
			}
		}

	}

	/**
	 * Checks the network, then the cache, then starts collectTweets with a new map that is shared
	 * by the whole chain of this load.
	 */
	public void loadTweets( final ArrayList<UserTimelineQuery> queries, final MultiUsersTweetsCallback callback ) {
		if ( AppHelper.getInstance( context ).isNetworkAvailable() == false ) {
			// No network connection available
			callback.onSuccess();
			return;
		}
		if ( cachedTweets != null && queries.get( 0 ).hasNextMaxId() == false ) {
			// A first page that is cached is served from the cache alone, so it is not delivered
			// twice
			callback.onLoaded( cachedTweets );
			return;
		}
		HashMap<String, ArrayList<Tweet>> map = new HashMap<String, ArrayList<Tweet>>();
		collectTweets( queries, 0, map, callback ); // fetch from network
	}
}
