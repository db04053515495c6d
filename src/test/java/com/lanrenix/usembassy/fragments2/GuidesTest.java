/*
 * Robolectric tests of the guide screens: a steps list with its pager, a FAQ whose answer opens
 * and closes, and the passport tracking form. Each test gets a fresh server and main activity in
 * setUp, and tearDown stops the server. Screens are reached through the side menu, and the
 * fragment on screen is read back with StandIn.shown.
 */
package com.lanrenix.usembassy.fragments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.StandIn;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.database.StepItem;
import com.lanrenix.usembassy.ui.LayoutType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GuidesTest {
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

    @Test
    public void aStepsGuideListsItsStepsAndItsPagerShowsTheSiblings() throws Exception {
        // Group 1, child 0 is the steps list, whose adapter items are StepItem objects.
        Fragment steps = StandIn.openFromSideMenu(activity, 1, 0);
        ListView rows = (ListView) steps.getView().findViewById(R.id.steps_fragment_layout_list);
        assertEquals(4, rows.getCount());
        assertEquals("How to apply for a visa", ((StepItem) rows.getItemAtPosition(0)).getTitle());
        assertEquals("Documents to bring", ((StepItem) rows.getItemAtPosition(2)).getTitle());

        // performItemClick accepts a null view; clicking position 1 opens the pager.
        rows.performItemClick(null, 1, 0);
        StandIn.settle();
        StepsViewPagerFragment pager = (StepsViewPagerFragment) StandIn.shown(activity);
        ViewPager pages = (ViewPager) pager.getView().findViewById(R.id.steps_view_pager_layout_view_pager);
        // The steps' introduction, then its text, list and contact children.
        assertEquals(4, pages.getAdapter().getCount());
        // The pager starts on the clicked position, and the activity's layout type follows the
        // page in view: text for page 1, list for page 2.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(LayoutType.TEXT_LAYOUT, activity.getLayoutType());

        pages.setCurrentItem(2);
        StandIn.settle();
        assertEquals(LayoutType.LIST_LAYOUT, activity.getLayoutType());

        // Back must pop the pager and show the steps list again.
        activity.onBackPressed();
        StandIn.settle();
        assertTrue(StandIn.shown(activity) instanceof StepsFragment);
    }

    @Test
    public void aFaqAnswerOpensAndClosesOnATap() throws Exception {
        Fragment faq = StandIn.openFromSideMenu(activity, 1, 1);
        RelativeLayout content = (RelativeLayout) faq.getView().findViewById(R.id.faq_layout_content);
        // Question and answer are taken by their child positions 1 and 2, so reordering the
        // layout's children would break this test.
        View question = content.getChildAt(1);
        View answer = content.getChildAt(2);
        assertEquals("Visa FAQ", ((TextView) faq.getView().findViewById(R.id.titleBarGreyLayoutTitle)).getText().toString());
        assertEquals(View.GONE, answer.getVisibility());

        // Each click on the question switches the answer between GONE and VISIBLE.
        question.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        question.performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void aKnownPassportShowsItsStatusAndAnUnknownOneSaysSo() throws Exception {
        // Expanding group 5 alone is enough to show the tracking screen; no child is clicked.
        activity.findViewById(R.id.main_layout_menu_button).performClick();
        ((ExpandableListView) activity.findViewById(R.id.menu_layout_list)).expandGroup(5);
        StandIn.settle();
        View tracking = StandIn.shown(activity).getView();
        TextView result = (TextView) tracking.findViewById(R.id.passport_tracking_layout_result);

        ((EditText) tracking.findViewById(R.id.passport_tracking_layout_number)).setText("AB1234567");
        tracking.findViewById(R.id.passport_tracking_layout_track).performClick();
        // The result is filled only after the lookup completes, so the test waits for non-empty
        // text.
        StandIn.waitFor(() -> result.getText().length() > 0);
        assertEquals("Your passport is ready for pickup at the DHL point.", result.getText().toString());

        ((EditText) tracking.findViewById(R.id.passport_tracking_layout_number)).setText("ZZ0000000");
        tracking.findViewById(R.id.passport_tracking_layout_track).performClick();
        // The earlier result is still shown, so waiting for non-empty text would pass at once; the
        // wait is for text that no longer starts with "Your".
        StandIn.waitFor(() -> !result.getText().toString().startsWith("Your"));
        assertEquals("No passport with this number is being processed.", result.getText().toString());
    }
}
