/*
 * Robolectric tests that open content pages from the main activity's side menu and check what they
 * show in English and, after the toolbar's Polish button, in Polish. Each test gets its server
 * from StandIn.start and its activity from StandIn.startMain, and tearDown stops that server so
 * the next test starts a new one. Pages are chosen by side-menu group and child. The text and list
 * tests read the same fragment object again after switching, so those pages must update in place.
 */
package com.lanrenix.usembassy.fragments2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.StandIn;
import com.lanrenix.usembassy.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {
    /**
     * Set in setUp for each test and kept only so tearDown can stop it.
     */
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

    /**
     * The found view is cast to TextView, so the id must name a TextView in the fragment's layout;
     * before the fragment has a view, getView returns null and this throws.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Callers read texts as soon as this returns, so StandIn.settle runs after the click to let
     * the language change finish first.
     */
    private void switchToPolish() throws Exception {
        activity.findViewById(R.id.main_layout_toolbar_open_polish).performClick();
        StandIn.settle();
    }

    @Test
    public void aTextPageShowsItsTextInEitherLanguageAndItsLinkOnlyWhenItHasOne() throws Exception {
        // Group 2, child 0 is a text page without a link, so its link view must be GONE rather
        // than empty.
        Fragment page = StandIn.openFromSideMenu(activity, 2, 0);
        assertEquals("Emergencies", text(page, R.id.titleBarBlueLayoutTitle));
        assertEquals("Call +48 22 504 2000 in an emergency.", text(page, R.id.text_layout_text));
        assertEquals(View.GONE, page.getView().findViewById(R.id.text_layout_link).getVisibility());
        switchToPolish();
        assertEquals("W nagłym wypadku zadzwoń pod +48 22 504 2000.", text(page, R.id.text_layout_text));

        // Group 4, child 0 has a link, which is shown as visible text holding the address.
        page = StandIn.openFromSideMenu(activity, 4, 0);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.text_layout_link).getVisibility());
        assertEquals("https://pl.usembassy.gov", text(page, R.id.text_layout_link));
    }

    @Test
    public void aListPageShowsItsTextAndItsRowsInEitherLanguage() throws Exception {
        Fragment page = StandIn.openFromSideMenu(activity, 2, 1);
        assertEquals("The consular section offers:", text(page, R.id.list_layout_text));
        LinearLayout rows = (LinearLayout) page.getView().findViewById(R.id.list_layout_items);
        // One TextView child per item: two rows here, the first cast and read directly.
        assertEquals(2, rows.getChildCount());
        assertEquals("Notary services", ((TextView) rows.getChildAt(0)).getText().toString());
        switchToPolish();
        // The rows layout found before the switch is read again, so its first child must now carry
        // the Polish text.
        assertEquals("Usługi notarialne", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void aContactPageShowsItsTextsAMarkerAtItsPlaceAndOpensItInAMapsApp() throws Exception {
        // The cast requires group 2, child 2 to be a ContactFragment, because its mapFragment
        // field is read below.
        ContactFragment page = (ContactFragment) StandIn.openFromSideMenu(activity, 2, 2);
        assertEquals("US Embassy, 29/31 Ujazdowskie Avenue, 00-540 Warsaw", text(page, R.id.contact_texts_layout_address));
        assertEquals("+48 22 504 2000", text(page, R.id.contact_texts_layout_phone));
        GoogleMap map = page.mapFragment.getMap();
        // Exactly one marker, placed within 1e-4 of the page's point, with the camera at zoom 15.
        assertEquals(1, map.getMarkers().size());
        LatLng place = map.getMarkers().get(0).getPosition();
        assertEquals(52.2206, place.latitude, 1e-4);
        assertEquals(21.0258, place.longitude, 1e-4);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);

        page.getView().findViewById(R.id.map_layout_open_map).performClick();
        Intent geo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The geo URI repeats the marker's point as both centre and query, and z=15 matches the
        // camera zoom asserted above.
        assertEquals("geo:52.2206,21.0258?q=52.2206,21.0258&z=15", geo.getDataString());

        switchToPolish();
        // StandIn.shown is read instead of page, so the address comes from whichever fragment is
        // on screen after the switch.
        assertEquals("Ambasada USA, Al. Ujazdowskie 29/31, 00-540 Warszawa", text(StandIn.shown(activity), R.id.contact_texts_layout_address));
    }
}
