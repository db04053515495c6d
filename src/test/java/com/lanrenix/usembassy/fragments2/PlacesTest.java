/*
 * Robolectric tests for the points-of-interest screen of MainActivity, against a server started
 * with StandIn.start and stopped after each test. Each test opens layout 34 and waits in
 * StandIn.settle. Child fragments are looked up in the activity's framework fragment manager by a
 * tag built from a shared prefix and a suffix. List rows come straight from the list adapters.
 * Every click or back press is followed by StandIn.settle before the next lookup or assertion. The
 * tests cover the info dialog shown only on the first visit, the map and details path ending in a
 * dial intent, and stepping back one layer at a time.
 */
package com.lanrenix.usembassy.fragments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.StandIn;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.ui.LayoutType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    /**
     * Tag prefix joined with a suffix in child(): child("poisListFragmentContainerTag") looks up
     * this prefix followed by that suffix.
     */
    private static final String TAGS = "com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.";
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        activity = StandIn.startMain();
        // 34 is the id that ContentLoaderTest expects to build as POI_LAYOUT.
        activity.openLayout(34, 0);
        StandIn.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment child(String tag) {
        // Gives null when no fragment has the tag, which the back-navigation tests assert on.
        return activity.getFragmentManager().findFragmentByTag(TAGS + tag);
    }

    private static View row(Fragment fragment, int listId, int position) {
        ListView list = (ListView) fragment.getView().findViewById(listId);
        // Asks the adapter for a new view for the position, with no view to reuse, instead of
        // reading the list's laid-out children. A click on it reaches only listeners set on that
        // row view, not the ListView's item-click listener.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The categories, then the list of the first one (emergency services). */
    private PoiFragment openEmergencyServices() throws Exception {
        // Row 0 of the categories is the one that test
        // theCategoriesShowWithTheInfoDialogOnlyTheFirstTime checks as "Emergency services".
        row(child("poiCategoriesListFragmentContainerTag"), R.id.poi_categories_fragment_layout_list_container, 0).performClick();
        StandIn.settle();
        return (PoiFragment) child("poisListFragmentContainerTag");
    }

    @Test
    public void theCategoriesShowWithTheInfoDialogOnlyTheFirstTime() throws Exception {
        Fragment categories = child("poiCategoriesListFragmentContainerTag");
        ListView list = (ListView) categories.getView().findViewById(R.id.poi_categories_fragment_layout_list_container);
        // Six categories, the same count ContentLoaderTest reads from CategoryDao after a sync.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Emergency services", text(row(categories, R.id.poi_categories_fragment_layout_list_container, 0), R.id.poi_categories_list_item_layout_name));
        DialogFragment info = (DialogFragment) activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.POIInfoDialog.tag");
        assertNotNull(info);
        info.dismiss();
        StandIn.settle();

        // Leaving with back and opening layout 34 again must show no info dialog, so the first
        // showing has to be remembered across the reopening.
        activity.onBackPressed();
        StandIn.settle();
        activity.openLayout(34, 0);
        StandIn.settle();
        assertNull(activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.POIInfoDialog.tag"));
    }

    @Test
    public void aCategoryShowsItsPointsOnTheMapAndAnInfoWindowOpensADetailsThatCanDial() throws Exception {
        PoiFragment points = openEmergencyServices();
        assertEquals("Police", text(row(points, R.id.pois_fragment_layout_list_container, 0), R.id.pois_list_item_layout_title));
        // Two points in this category, matching PoiManager.getPois(1) in ContentLoaderTest.
        assertEquals(2, ((ListView) points.getView().findViewById(R.id.pois_fragment_layout_list_container)).getAdapter().getCount());

        points.getView().findViewById(R.id.pois_fragment_layout_map_button).performClick();
        StandIn.settle();
        // The one-element array lets the lambda hand the map out. Reading maps[0] right after
        // getMapAsync works only if the callback ran synchronously; otherwise map is null and the
        // marker count throws.
        final GoogleMap[] maps = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.layoutFragments.POIFragment.poisMapContainerTag")).getMapAsync(m -> maps[0] = m);
        GoogleMap map = maps[0];
        assertEquals(2, map.getMarkers().size());
        // Clicking the first marker's view is expected to open the info window for the first
        // point, the same title as list row 0.
        map.getMarkers().get(0).view.performClick();
        assertEquals("Police", text(map.getInfoWindow(), R.id.poiInfoWindowLayoutTitle));
        // A click on the info window opens the details fragment under the
        // poiDetailsFragmentContainerTag suffix.
        map.getInfoWindow().performClick();
        StandIn.settle();

        View details = child("poiDetailsFragmentContainerTag").getView();
        assertEquals("Wilcza 21, Warsaw", text(details, R.id.poiDetailsFragmentLayoutAddress));
        assertEquals("Police station.", text(details, R.id.poiDetailsFragmentLayoutDescription));
        // This point has a phone, so its phone row is visible; the second point in the next test
        // has the row gone.
        assertEquals(View.VISIBLE, details.findViewById(R.id.poiDetailsFragmentLayoutPhoneLayout).getVisibility());

        details.findViewById(R.id.poiDetailsFragmentLayoutPhoneLayout).performClick();
        StandIn.settle();
        DialogFragment call = (DialogFragment) activity.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.PhoneCallDialogFragment.tag");
        ((AlertDialog) call.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        // getNextStartedActivity also removes the intent from the shadow's queue.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:997", dial.getDataString());
    }

    @Test
    public void aPointWithoutPhoneOrLinkHidesThemAndBackStepsOutLayerByLayer() throws Exception {
        PoiFragment points = openEmergencyServices();
        // Row 1 is the second emergency point, the one with neither phone nor link.
        row(points, R.id.pois_fragment_layout_list_container, 1).performClick();
        StandIn.settle();
        View details = child("poiDetailsFragmentContainerTag").getView();
        assertEquals("Polna 1, Warsaw", text(details, R.id.poiDetailsFragmentLayoutAddress));
        assertEquals(View.GONE, details.findViewById(R.id.poiDetailsFragmentLayoutPhoneLayout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.poiDetailsFragmentLayoutURL).getVisibility());

        // Each back press removes one layer: first the details, then the points list, then the POI
        // layout itself, leaving the menu.
        activity.onBackPressed();
        StandIn.settle();
        assertNull(child("poiDetailsFragmentContainerTag"));
        assertNotNull(child("poisListFragmentContainerTag"));
        activity.onBackPressed();
        StandIn.settle();
        assertNull(child("poisListFragmentContainerTag"));
        activity.onBackPressed();
        StandIn.settle();
        assertEquals(LayoutType.MENU_LAYOUT, activity.getLayoutType());
    }
}
