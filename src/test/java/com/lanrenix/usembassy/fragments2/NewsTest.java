/*
 * Robolectric tests of the news screens: the article list opened as layout 40, the short news
 * opened as layout 41, and the news tiles on the main screen, each opening an article. The tile
 * helper builds a row straight from the list's adapter instead of reading on-screen children, so
 * it works whether or not the row is laid out. Each test starts with a server from StandIn.start
 * and a main activity. The short news test stops that server partway through, so its later checks
 * can pass only on the stored copy.
 */
package com.lanrenix.usembassy.fragments2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.StandIn;
import com.lanrenix.usembassy.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The title of the tile in the given row and column of the news list. */
    private static String tile(Fragment news, int row, int column) {
        ListView list = (ListView) news.getView().findViewById(R.id.news_layout_list);
        View rowView = list.getAdapter().getView(row, null, list);
        int[] titles = { R.id.news_row_layout_news_0_title, R.id.news_row_layout_news_1_title };
        return text(rowView, titles[column]);
    }

    @Test
    public void theNewsListShowsTheStoredArticlesAndATileOpensItsArticle() throws Exception {
        Fragment news = StandIn.open(activity, 40);
        ListView list = (ListView) news.getView().findViewById(R.id.news_layout_list);
        // A row of two tiles, then a row with a stored tweet.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ambassador meets Polish students", tile(news, 0, 0));
        assertEquals("Visa appointments in December", tile(news, 0, 1));

        View row = list.getAdapter().getView(0, null, list);
        // Clicking the second tile of row 0 must open the article that has that tile's title.
        row.findViewById(R.id.news_row_layout_news_1_layout).performClick();
        StandIn.settle();

        View article = StandIn.shown(activity).getView();
        assertEquals("Visa appointments in December", text(article, R.id.titleBarBlueLayoutTitle));
        assertEquals("The consular section adds visa appointments on Saturdays in December.", text(article, R.id.article_layout_text));
        // Back must return to the news list itself, checked by its exact class.
        activity.onBackPressed();
        StandIn.settle();
        assertEquals(NewsFragment.class, StandIn.shown(activity).getClass());
    }

    @Test
    public void theShortNewsComeFromTheServerAndLaterFromTheStoredCopy() throws Exception {
        Fragment news = StandIn.open(activity, 41);
        // The first open asks the server, which gives the titles later expected from the stored
        // copy.
        assertEquals("Ambassador visits Krakow", tile(news, 0, 0));

        // Within fifty minutes the stored copy is shown without asking the server.
        server.stop();
        // With the server stopped, these titles can only come from the stored copy.
        news = StandIn.open(activity, 41);
        assertEquals("New visa rules", tile(news, 0, 1));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the stored copy is still shown, and a toast reports the missing
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        news = StandIn.open(activity, 41);
        assertEquals("Ambassador visits Krakow", tile(news, 0, 0));
        assertEquals("No Internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMainScreenTileOpensItsArticle() throws Exception {
        // The main screen fragment sits in the activity's support manager under the containerBelow
        // tag; its first tile opens the first article.
        View mainScreen = activity.getSupportFragmentManager().findFragmentByTag("com.lanrenix.usembassy.activities.MainActivity.containerBelow").getView();
        mainScreen.findViewById(R.id.main_screen_layout_news_0_layout).performClick();
        StandIn.settle();

        View article = StandIn.shown(activity).getView();
        assertEquals("Ambassador meets Polish students", text(article, R.id.titleBarBlueLayoutTitle));
        assertEquals("12.12.2026", text(article, R.id.article_layout_date));
    }
}
