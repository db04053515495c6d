/*
 * Robolectric tests for the Twitter screen of MainActivity (layout 42), served by a server started
 * per test. openTwitter opens the layout, waits in StandIn.settle and takes the TwitterFragment
 * from the activity's containerAbove tag. The tests read the fragment's tweets and loading fields
 * directly, and read its rows through getRows of the RecyclerView in this document. Loading a
 * further page is triggered by scrolling the list to the bottom and then waiting with
 * StandIn.waitFor until loading is false. The tests cover order and paging, tapping a tweet,
 * working offline and a failed server.
 */
package com.lanrenix.usembassy.fragments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.StandIn;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.objects.Tweet;

import java.net.ServerSocket;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        activity = StandIn.startMain();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TwitterFragment openTwitter() throws Exception {
        activity.openLayout(42, 0);
        StandIn.settle();
        // Cast fails if the fragment under this tag is not a TwitterFragment.
        return (TwitterFragment) activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.activities.MainActivity.containerAbove");
    }

    private static RecyclerView list(TwitterFragment twitter) {
        return (RecyclerView) twitter.getView().findViewById(R.id.twitterFragmentTweetsView);
    }

    @Test
    public void theThreeAccountsTweetsShowNewestFirstAndOlderOnesLoadAtTheEnd() throws Exception {
        final TwitterFragment twitter = openTwitter();
        final int firstPage = twitter.tweets.getTweets().size();
        HashSet<String> authors = new HashSet<String>();
        // Starting at Long.MAX_VALUE lets the first tweet pass. Each later tweet must be no newer
        // than the one before it, so the list runs newest first, with equal times allowed.
        long previous = Long.MAX_VALUE;
        for (Object item : twitter.tweets.getTweets()) {
            Tweet tweet = (Tweet) item;
            authors.add(tweet.getScreenName());
            assertTrue(tweet.getDate().getTime() <= previous);
            previous = tweet.getDate().getTime();
        }
        // Exactly three distinct screen names across the first page.
        assertEquals(3, authors.size());
        // The header row, then a row and a divider for each tweet.
        assertEquals(1 + 2 * firstPage, list(twitter).getRows().getChildCount());
        // Child 0 is the header, so child 1 is the newest tweet's row. With a first page of 10
        // tweets there are 21 children in all.
        assertEquals("The embassy wishes you a happy weekend!",
                ((TextView) list(twitter).getRows().getChildAt(1).findViewById(R.id.tweetViewMessageView)).getText().toString());

        RecyclerView tweets = list(twitter);
        // Scrolling by the rows' full height reaches the bottom; the RecyclerView's
        // onScrollChanged passes the change to its scroll listeners.
        tweets.scrollTo(0, tweets.getRows().getHeight());
        StandIn.waitFor(() -> !twitter.loading);
        int secondPage = twitter.tweets.getTweets().size();
        assertTrue(secondPage > firstPage);
        HashSet<Long> ids = new HashSet<Long>();
        for (Object item : twitter.tweets.getTweets()) {
            // HashSet.add returns false for a repeated id, so a tweet appearing on both pages
            // fails here.
            assertTrue(ids.add(((Tweet) item).getID()));
        }
    }

    @Test
    public void aTappedTweetOpensInTwitter() throws Exception {
        TwitterFragment twitter = openTwitter();
        Tweet first = (Tweet) twitter.tweets.getTweets().get(0);

        // Child 1 is the row of tweets.get(0), read at the start of this test.
        list(twitter).getRows().getChildAt(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("twitter://status?status_id=" + first.getID(), intent.getDataString());
    }

    @Test
    public void withoutNetworkItSaysSoAndLoadsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the screen opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        TwitterFragment twitter = openTwitter();

        assertEquals(0, twitter.tweets.getTweets().size());
        assertEquals("No Internet connection.", ShadowToast.getTextOfLatestToast());
        // loading must end false when nothing was fetched, or a later scroll could be refused.
        assertFalse(twitter.loading);
    }

    @Test
    public void aServerErrorLetsTheNextScrollLoadAgainAndReachesNoLeftPage() throws Exception {
        final TwitterFragment twitter = openTwitter();
        // With the server stopped, the next page request fails.
        server.stop();
        RecyclerView tweets = list(twitter);
        tweets.scrollTo(0, tweets.getRows().getHeight());
        StandIn.waitFor(() -> !twitter.loading);
        // The error dialog is looked up in the support fragment manager, not the framework one
        // used for the screen.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.tag"));

        // A server that takes the request and never answers, until the page is left.
        ServerSocket silent = new ServerSocket(java.net.URI.create(server.getUrl()).getPort());
        // Scrolling to the top first makes the second scroll a real change; scrolling to where the
        // list already is fires no onScrollChanged.
        tweets.scrollTo(0, 0);
        tweets.scrollTo(0, tweets.getRows().getHeight());
        // loading being true here also shows that the earlier failure reset it.
        assertTrue(twitter.loading);
        // Back leaves the screen while the request still hangs, so the fragment is no longer
        // added.
        activity.onBackPressed();
        StandIn.settle();
        assertFalse(twitter.isAdded());
        // Closing the socket ends the hung request. The sleep and settle let its outcome arrive
        // after the fragment left. No assertion follows, so the test fails here only if an
        // exception reaches it.
        silent.close();
        Thread.sleep(500);
        StandIn.settle();
    }
}
