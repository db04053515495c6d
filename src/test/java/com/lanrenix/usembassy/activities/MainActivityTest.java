/*
 * Checks the main screen that MainActivity shows after a sync from a StandInServer: the news and
 * tweet titles, the side menu's groups, and whether the banner and special-event fragments appear.
 * Each test starts its own server, in one case on a changed copy of the data, and tearDown stops
 * the server the test stored. mainScreen finds the MainScreenFragment under
 * MainActivity.CONTAINER_BELOW_TAG, and text reads a TextView inside that fragment's view, so both
 * are only valid while the main screen is the page below.
 */
package com.lanrenix.usembassy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.StandIn;
import com.lanrenix.usembassy.fragments2.MainScreenFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The banner is looked up in the main screen's child fragment manager, while the special event
     * is looked up in the activity's framework fragment manager, not the support one.
     */
    static final String BANNER_TAG = "com.lanrenix.usembassy.fragments2.MainScreenFragment.fragmentContainerTagBanner";
    static final String SPECIAL_EVENT_TAG = "com.lanrenix.usembassy.fragments2.MainScreenFragment.fragmentContainerTagSpecialEvent";
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The cast is unchecked and throws ClassCastException if another fragment sits under the
     * container-below tag.
     */
    static MainScreenFragment mainScreen(MainActivity activity) {
        return (MainScreenFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.CONTAINER_BELOW_TAG);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) mainScreen(activity).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theMainScreenShowsTheNewsAndTheSideMenuTheTopMenu() throws Exception {
        server = StandIn.start();
        MainActivity activity = StandIn.startMain();

        assertEquals("Ambassador meets Polish students", text(activity, R.id.main_screen_layout_news_0_title));
        assertEquals("Visa appointments in December", text(activity, R.id.main_screen_layout_news_1_title));
        assertEquals("The embassy wishes you a happy weekend!", text(activity, R.id.main_screen_layout_tweet_title));
        // The side menu's list lives in slidingMenu, not in the activity's content, so it is found
        // through that view.
        ExpandableListAdapter menu = ((ExpandableListView) activity.slidingMenu.findViewById(R.id.menu_layout_list)).getExpandableListAdapter();
        assertEquals(6, menu.getGroupCount());
        assertEquals("Home", menu.getGroup(0));
        assertEquals("Passport tracking", menu.getGroup(5));
        // The banner and the special event that the server gives are shown.
        assertNotNull(mainScreen(activity).getChildFragmentManager().findFragmentByTag(BANNER_TAG));
        assertNotNull(activity.getFragmentManager().findFragmentByTag(SPECIAL_EVENT_TAG));
    }

    @Test
    public void newsDownloadedLessThanFiftyMinutesAgoAreNotDownloadedAgain() throws Exception {
        server = StandIn.start();
        StandIn.sync();
        // A stamp 49 minutes old falls just inside the fifty-minute window; for example, at 10:20
        // it stores 09:31 of the same day, in the dd.MM.yyyy HH:mm form with Locale.US.
        String recently = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(System.currentTimeMillis() - 49 * 60000L));
        // The stamp is committed after the first sync, and startMain syncs again, so that second
        // sync is the one that finds this recent stamp.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE).edit()
                .putString("RSSANdTweetsDownloadedDate", recently).commit();

        MainActivity activity = StandIn.startMain();

        // Nothing was stored and nothing downloaded, so no news title is shown.
        assertEquals("", text(activity, R.id.main_screen_layout_news_0_title));
    }

    @Test
    public void withoutABannerOrASpecialEventNeitherIsShown() throws Exception {
        // A temporary copy is changed rather than stubs/server/data itself, so the other tests
        // keep the full data.
        File data = StandIn.copyData();
        new File(data, "banner.json").delete();
        String layouts = new String(java.nio.file.Files.readAllBytes(new File(data, "layouts.json").toPath()), "UTF-8");
        // Turning the quoted "spcl" into "none" in layouts.json removes the special event, just as
        // deleting banner.json removes the banner.
        java.nio.file.Files.write(new File(data, "layouts.json").toPath(), layouts.replace("\"spcl\"", "\"none\"").getBytes("UTF-8"));
        server = StandIn.start(data);

        MainActivity activity = StandIn.startMain();

        assertNull(mainScreen(activity).getChildFragmentManager().findFragmentByTag(BANNER_TAG));
        assertNull(activity.getFragmentManager().findFragmentByTag(SPECIAL_EVENT_TAG));
        // A non-empty news title shows that the rest of the main screen still loaded without the
        // banner and the special event.
        assertTrue(text(activity, R.id.main_screen_layout_news_0_title).length() > 0);
    }
}
