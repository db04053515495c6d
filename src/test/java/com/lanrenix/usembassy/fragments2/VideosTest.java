/*
 * Robolectric tests for the videos screen (layout 43) and the app's two player activities, with a
 * server started per test. openVideos opens the layout through StandIn.open and returns the shown
 * fragment's root view. loadedVideos polls until the most-viewed title is visible, which the tests
 * treat as the list having loaded. Clicks are checked through intents recorded in the activity's
 * shadow. View counts are read from server.views with StandIn.waitFor, since they arrive
 * asynchronously. The tests cover the offline and server-error messages as well.
 */
package com.lanrenix.usembassy.fragments2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.StandIn;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.activities.VideoPlayerActivity;
import com.lanrenix.usembassy.activities.YouTubePlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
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

    private View openVideos() throws Exception {
        // StandIn.open returns the fragment for layout 43; only its view is used here.
        return StandIn.open(activity, 43).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The thumbnail of the recent video at the given place in the row. */
    private static View recent(View root, int index) {
        // The recent row holds one group per video. Child 0 of that group is the thumbnail;
        // children 1 and 2 are the title and date checked in
        // theScreenShowsTheMostViewedAndTheRecentVideos.
        return ((ViewGroup) ((ViewGroup) root.findViewById(R.id.videos_layout_recent_videos)).getChildAt(index)).getChildAt(0);
    }

    private View loadedVideos() throws Exception {
        final View root = openVideos();
        // Polls on visibility instead of sleeping a fixed time.
        StandIn.waitFor(() -> root.findViewById(R.id.videos_layout_most_viewed_title).getVisibility() == View.VISIBLE);
        return root;
    }

    @Test
    public void theScreenShowsTheMostViewedAndTheRecentVideos() throws Exception {
        View root = loadedVideos();
        assertEquals("Videos", text(root, R.id.titleBarGreyLayoutTitle));
        assertEquals("Visiting the embassy", text(root, R.id.videos_layout_most_viewed_title));
        assertEquals("March 05, 2026", text(root, R.id.videos_layout_most_viewed_published_date));
        ViewGroup row = (ViewGroup) root.findViewById(R.id.videos_layout_recent_videos);
        assertEquals(3, row.getChildCount());
        // Newest first: title and date under the thumbnail.
        assertEquals("Ambassador's greetings", ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("July 04, 2026", ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(2)).getText().toString());
    }

    @Test
    public void anUnlockedVideoPlaysInThePlayerAndTheServerCountsTheView() throws Exception {
        View root = loadedVideos();
        // The most-viewed video is unlocked, so it goes to VideoPlayerActivity with its file URLs.
        root.findViewById(R.id.videos_layout_most_viewed_miniature_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // URLs come in extras videoUrl0, videoUrl1, …, numbered from 0, and lie under the server's
        // /files path.
        assertEquals(server.getUrl() + "/files/visiting_0.mp4", intent.getStringExtra("videoUrl0"));
        assertEquals(server.getUrl() + "/files/visiting_2.mp4", intent.getStringExtra("videoUrl2"));
        // Polls until entry 1 of server.views holds a count of 1: the click recorded one view on
        // the server.
        StandIn.waitFor(() -> Integer.valueOf(1).equals(server.views.get(1)));
    }

    @Test
    public void aLockedVideoGoesToTheYouTubePlayerForItsId() throws Exception {
        View root = loadedVideos();
        recent(root, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.youtube.api.StandalonePlayerActivity.START", intent.getAction());
        // A locked video sends only its id, in the videoId extra, with the YouTube standalone
        // player action.
        assertEquals("greet2026", intent.getStringExtra("videoId"));
        StandIn.waitFor(() -> Integer.valueOf(1).equals(server.views.get(3)));

        // The same intent starts the app's YouTubePlayerActivity; its player view then shows the
        // id it was given.
        YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
        assertEquals("YouTube: greet2026", text(player.getWindow().getDecorView(), R.id.you_tube_player_layout_you_tube_player));
    }

    @Test
    public void thePlayerSwitchesToTheNextUrlOnEachError() {
        // Extras are numbered from 0, as the screen sends them.
        Intent intent = new Intent().putExtra("videoUrl0", "http://a/0.mp4").putExtra("videoUrl1", "http://a/1.mp4").putExtra("videoUrl2", "http://a/2.mp4");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.video_player_layout_video_player);
        assertEquals("http://a/0.mp4", shadowOf(video).getVideoURIString());
        // Each error moves the player to the next URL: 0, then 1, then 2.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertEquals("http://a/1.mp4", shadowOf(video).getVideoURIString());
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertEquals("http://a/2.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void offlineOrWithoutTheServerTheScreenSaysSo() throws Exception {
        View root = loadedVideos();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the server-error half of this test.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        recent(root, 1).performClick();
        // Offline, a click starts no activity and shows a toast instead.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("No Internet connection: the video cannot be played.", ShadowToast.getTextOfLatestToast());
        // Reopening the screen while offline shows the download message instead of loading.
        openVideos();
        assertEquals("No Internet connection: the videos cannot be downloaded.", ShadowToast.getTextOfLatestToast());

        // With the network back but the server stopped, the error dialog is looked for in the
        // shown fragment's child fragment manager, not the activity's, and polled until it
        // appears.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        server.stop();
        openVideos();
        StandIn.waitFor(() -> StandIn.shown(activity).getChildFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.tag") != null);
    }
}
