/*
 * Drives MainActivity's navigation on data from a StandInServer: side-menu taps, the back stack of
 * pages above the main screen, the language switch, a content update offered in a dialog, pages
 * recreated after an update removed them, and a load result that arrives after stop. A page above
 * the main screen is found under MainActivity.CONTAINER_ABOVE_TAG in the support fragment manager,
 * and its absence means only the main screen is shown. Group and child indexes such as (4, 1) and
 * layout ids such as 43 point into the served layouts.json, so changing that data can change what
 * each test opens.
 */
package com.lanrenix.usembassy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.StandIn;
import com.lanrenix.usembassy.fragments2.MenuFragment;
import com.lanrenix.usembassy.fragments2.StepsFragment;
import com.lanrenix.usembassy.ui.LayoutType;
import com.network.status.ConnectionState;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static ExpandableListView sideMenu(MainActivity activity) {
        return (ExpandableListView) activity.slidingMenu.findViewById(R.id.menu_layout_list);
    }

    /** Taps an entry of the side menu as the user does: opens the menu, its group, then the entry. */
    private static void tapSideMenu(MainActivity activity, int group, int child) throws Exception {
        // toggleMenu opens the sliding menu directly, whereas StandIn.openFromSideMenu clicks the
        // menu button instead.
        activity.toggleMenu();
        ExpandableListView list = sideMenu(activity);
        list.expandGroup(group);
        // performItemClick takes a flat row index: getPackedPositionForChild packs the group and
        // child, and getFlatListPosition maps that to a row counting group rows and expanded
        // children, e.g. row 6 for group 4, child 1 when groups 0 to 3 are collapsed.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        StandIn.settle();
    }

    private static MenuFragment menuScreen(MainActivity activity) {
        // The cast throws ClassCastException if a page other than a MenuFragment is shown above.
        return (MenuFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.CONTAINER_ABOVE_TAG);
    }

    private static String menuTitle(MainActivity activity) {
        return ((TextView) menuScreen(activity).getView().findViewById(R.id.titleBarBlueLayoutTitle)).getText().toString();
    }

    @Test
    public void aMenuFromTheSideMenuThenItsEntryAndBackAgain() throws Exception {
        server = StandIn.start();
        MainActivity activity = StandIn.startMain();

        // Group 4, child 1 opens the Consulates menu; the three backs below step through
        // Consulates, then About us, then the main screen, and a fourth back finishes the
        // activity.
        tapSideMenu(activity, 4, 1);
        assertEquals("Consulates", menuTitle(activity));
        ListView entries = (ListView) menuScreen(activity).getView().findViewById(R.id.menu_fragment_layout_list);
        assertEquals(2, entries.getCount());
        assertTrue(!activity.slidingMenu.isMenuShowing());

        entries.performItemClick(null, 0, 0);
        StandIn.settle();
        assertEquals(LayoutType.TEXT_LAYOUT, activity.getLayoutType());

        activity.onBackPressed();
        StandIn.settle();
        assertEquals("Consulates", menuTitle(activity));
        activity.onBackPressed();
        StandIn.settle();
        assertEquals("About us", menuTitle(activity));
        activity.onBackPressed();
        StandIn.settle();
        assertEquals(LayoutType.MAIN_SCREEN_LAYOUT, activity.getLayoutType());
        // No fragment under the container-above tag means every page above the main screen has
        // been popped.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MainActivity.CONTAINER_ABOVE_TAG));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFirstGroupOpensTheMainScreenAndTheSixthTheDirectLink() throws Exception {
        server = StandIn.start();
        MainActivity activity = StandIn.startMain();
        tapSideMenu(activity, 4, 1);

        // Only the group is expanded here, with no child clicked: for groups 0 and 5, expanding
        // alone switches the screen and closes the menu.
        activity.toggleMenu();
        sideMenu(activity).expandGroup(0);
        StandIn.settle();
        assertEquals(LayoutType.MAIN_SCREEN_LAYOUT, activity.getLayoutType());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MainActivity.CONTAINER_ABOVE_TAG));
        assertTrue(!activity.slidingMenu.isMenuShowing());

        activity.toggleMenu();
        sideMenu(activity).expandGroup(5);
        StandIn.settle();
        assertEquals(LayoutType.PASSPORT_TRACKING_LAYOUT, activity.getLayoutType());
    }

    @Test
    public void aSideMenuPageOpensAgainAfterTheMainScreen() throws Exception {
        server = StandIn.start();
        MainActivity activity = StandIn.startMain();
        assertTrue(StandIn.openFromSideMenu(activity, 1, 0) instanceof StepsFragment);

        // Layout 0 is the main screen, so nothing is shown above it and StandIn.open returns null;
        // the second tap checks that the steps page can still be opened afterwards.
        assertNull(StandIn.open(activity, 0));
        assertTrue(StandIn.openFromSideMenu(activity, 1, 0) instanceof StepsFragment);
    }

    @Test
    public void switchingToPolishShowsThePolishTitles() throws Exception {
        server = StandIn.start();
        MainActivity activity = StandIn.startMain();
        tapSideMenu(activity, 4, 1);

        activity.toggleMenu();
        // The Polish switch is in the sliding menu and the English one in the main toolbar; both
        // relabel the menu page that is already open, not only the side menu.
        activity.slidingMenu.findViewById(R.id.menu_layout_polish).performClick();
        StandIn.settle();

        assertEquals("Strona główna", sideMenu(activity).getExpandableListAdapter().getGroup(0));
        assertEquals("Konsulaty", menuTitle(activity));
        activity.findViewById(R.id.main_layout_toolbar_open_english).performClick();
        StandIn.settle();
        assertEquals("Consulates", menuTitle(activity));
    }

    @Test
    public void newContentIsOfferedAndAppliedOnRequest() throws Exception {
        server = StandIn.start();
        StandIn.sync();
        // The sync leaves the version 1 content stored, and this server is stopped before a second
        // one starts on the copy in which the Visas group is version 2.
        server.stop();
        File data = StandIn.copyData();
        String layouts = new String(Files.readAllBytes(new File(data, "layouts.json").toPath()), "UTF-8");
        // The replace needs the exact spacing used in layouts.json; if the text differs, nothing
        // changes, the group keeps its old title, and the last assertion fails.
        Files.write(new File(data, "layouts.json").toPath(), layouts.replace("\"title_en\": \"Visas\", \"title_pl\": \"Wizy\", \"version\": 1",
                "\"title_en\": \"Visas and travel\", \"title_pl\": \"Wizy i podróże\", \"version\": 2").getBytes("UTF-8"));
        server = StandIn.start(data);

        // The activity is built directly instead of through startMain, whose sync would apply the
        // update before the offer dialog could be shown.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        assertEquals("Visas", sideMenu(activity).getExpandableListAdapter().getGroup(1));
        // The positive button of the offer dialog applies the update in place, so the same
        // activity then shows the new group title.
        DialogFragment offer = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("com.lanrenix.usembassy.dialogs.UpdateAvailableDialog.tag");
        ((AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();

        assertEquals("Visas and travel", sideMenu(activity).getExpandableListAdapter().getGroup(1));
    }

    @Test
    public void aShownPageThatAnUpdateRemovedIsRecreatedEmpty() throws Exception {
        File data = StandIn.copyData();
        File layouts = new File(data, "layouts.json");
        String all = new String(Files.readAllBytes(layouts.toPath()), "UTF-8");
        server = StandIn.start(data);
        // videos, FAQ, documents, steps, a page of the steps, a menu, the photo guide
        for (int id : new int[] { 43, 20, 33, 10, 11, 2, 21 }) {
            // Each round first restores the full layouts.json, so each id is removed from the
            // complete data rather than from the previous round's result.
            Files.write(layouts.toPath(), all.getBytes("UTF-8"));
            StandIn.sync();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            StandIn.settle();
            StandIn.open(controller.get(), id);
            // (?m) lets ^ match at each line start, so the pattern drops the one line that begins
            // with {"id": <id>, together with its newline; the comma keeps id 2 from also matching
            // 20 or 21.
            Files.write(layouts.toPath(), all.replaceAll("(?m)^\\{\"id\": " + id + ",.*\n", "").getBytes("UTF-8"));
            StandIn.sync();

            // recreate restores the fragments saved by the old instance, including the page whose
            // layout the second sync has just removed.
            controller.recreate();
            StandIn.settle();
            MainActivity activity = controller.get();
            // The photo guide is a framework fragment, the other pages support fragments.
            Object page = id == 21 ? activity.getFragmentManager().findFragmentByTag(MainActivity.CONTAINER_ABOVE_TAG) : StandIn.shown(activity);
            assertNotNull("layout " + id, page);
        }
    }

    @Test
    public void aResultAfterStopIsDropped() throws Exception {
        server = StandIn.start();
        MainActivity activity = StandIn.startMain();
        // The flag is set directly, so the result below arrives while the activity counts as
        // stopped.
        activity.isStopped = true;

        // The runnable is run on the test thread with SERVER_ERROR, and the assertion below checks
        // that no server-error dialog is added while the activity is stopped.
        new LoadResultRunnable(new AsyncLoadRunnable(activity, new Handler(), false), ConnectionState.SERVER_ERROR).run();
        StandIn.settle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.tag"));
    }
}
