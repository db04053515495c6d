/*
 * Checks the calendar page, layout 45, on the events served by a StandInServer: day marks for each
 * kind of event across months, the events list and its details, the width of month pages, the
 * legend, and Polish titles. Days are counted from the real current day in GMT, so the assertions
 * expect served events at offsets 0, +3, -10 and +33 days. monthPage pages the vertical pager to a
 * month offset and returns the grid of the child page whose date argument falls in that month.
 * markOf uses it to return the drawable resource of a day's mark, or 0 when the day has no
 * category.
 */
package com.lanrenix.usembassy.fragments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.StandIn;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.objects.CalendarDay;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    private StandInServer server;
    private MainActivity activity;
    private CalendarFragment calendar;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        activity = StandIn.startMain();
        activity.openLayout(45, 0);
        StandIn.settle();
        // The calendar is a framework fragment, so it is found through getFragmentManager rather
        // than the support manager that holds pages above the main screen.
        calendar = (CalendarFragment) activity.getFragmentManager().findFragmentByTag(CalendarFragment.TAG);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The month page that is months away from this month's, shown in the pager. */
    private GridView monthPage(int months) throws Exception {
        fr.castorflex.android.verticalviewpager.VerticalViewPager pager = (fr.castorflex.android.verticalviewpager.VerticalViewPager) calendar.getView().findViewById(R.id.calendar_fragment_layout_view_pager);
        // MIDDLE_PAGE is this month's page, so the offset counts pages from it; for example, -1
        // shows last month.
        pager.setCurrentItem(CalendarFragment.MIDDLE_PAGE + months);
        StandIn.settle();
        // Both calendars use AppHelper's GMT zone, so month and year are compared on the same
        // basis as the page arguments.
        Calendar month = Calendar.getInstance(AppHelper.getGmtTimeZone());
        month.add(Calendar.MONTH, months);
        // Only pages the pager has already created are searched; if the target month is not among
        // them, the AssertionError below is thrown.
        for (android.app.Fragment page : calendar.getChildFragmentManager().getFragments()) {
            Calendar pageMonth = Calendar.getInstance(AppHelper.getGmtTimeZone());
            pageMonth.setTimeInMillis(page.getArguments().getLong("com.lanrenix.usembassy.fragments.layoutFragments.CalendarPageFragment.argumentsKeyDate"));
            if (pageMonth.get(Calendar.MONTH) == month.get(Calendar.MONTH) && pageMonth.get(Calendar.YEAR) == month.get(Calendar.YEAR)) {
                return (GridView) page.getView().findViewById(R.id.calendar_page_layout_days);
            }
        }
        throw new AssertionError("no page");
    }

    /** The cell of a day that is days away from today, on its month's page. */
    private int markOf(int days) throws Exception {
        Calendar day = Calendar.getInstance(AppHelper.getGmtTimeZone());
        Calendar today = (Calendar) day.clone();
        day.add(Calendar.DAY_OF_MONTH, days);
        // The month offset works across years; for example, from December to a day in the next
        // January it is 1 * 12 + 0 - 11 = 1.
        int months = (day.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - today.get(Calendar.MONTH);
        GridView grid = monthPage(months);
        for (int i = 0; i < grid.getCount(); i++) {
            CalendarDay cell = (CalendarDay) grid.getItemAtPosition(i);
            // Cells are matched on their day-of-month text, and the first match in grid order is
            // taken.
            if (cell.getDayOfMonth().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
                if (!cell.hasAnyCategory()) return 0;
                // The cell's view is built afresh from the adapter with no convertView, so the
                // mark can be read even for rows that are not on screen.
                ImageView mark = (ImageView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.calendar_day_layout_event_image);
                // getCreatedFromResId gives the resource id the drawable was loaded from, which
                // the test compares with R.drawable ids.
                return shadowOf(mark.getDrawable()).getCreatedFromResId();
            }
        }
        throw new AssertionError("no day");
    }

    private ListView eventsList() {
        return (ListView) activity.findViewById(R.id.calendar_events_list_layout_list_container);
    }

    private View eventRow(String title) {
        ListView list = eventsList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built from the adapter rather than taken from the laid-out list, so
            // every event can be found, not only the visible ones.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.calendar_events_list_item_layout_title)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no event " + title);
    }

    @Test
    public void theMonthsShowTheirEventsMarkedOnTheirDaysEachKindWithItsOwnMark() throws Exception {
        // Today: an administrative day and an event, so the multi mark.
        assertEquals(R.drawable.calendar_multi, markOf(0));
        assertEquals(R.drawable.calendar_holiday, markOf(3));
        assertEquals(R.drawable.calendar_event, markOf(-10));
        // In a later month, reached by paging.
        assertEquals(R.drawable.calendar_event, markOf(33));
        // A day without a category returns 0 before any cell view is built.
        assertEquals(0, markOf(1));
    }

    @Test
    public void aTappedEventShowsItsDetailsAndBackClosesThem() throws Exception {
        eventRow("Film screening").performClick();
        StandIn.settle();
        View details = activity.findViewById(R.id.calendar_fragment_layout_event_details_container);
        assertEquals("Film screening", ((TextView) details.findViewById(R.id.calendar_event_details_layout_header_title)).getText().toString());
        // The end-time view is VISIBLE for this timed event and GONE for the all-day event opened
        // below.
        assertEquals(View.VISIBLE, details.findViewById(R.id.calendar_event_details_layout_header_event_end).getVisibility());

        activity.onBackPressed();
        StandIn.settle();
        assertNull(activity.getFragmentManager().findFragmentByTag(CalendarFragment.EVENT_DETAILS_TAG));
        assertNotNull(activity.getFragmentManager().findFragmentByTag(CalendarFragment.TAG));

        // An all-day event shows only its start date.
        eventRow("Consular section closed").performClick();
        StandIn.settle();
        assertEquals(View.GONE, details.findViewById(R.id.calendar_event_details_layout_header_event_end).getVisibility());
    }

    @Test
    public void theListFindsTheDaysMidnightEventForTheCurrentTime() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The default zone is set to GMT for findEventPosition and restored in finally, so later
        // tests keep the original zone even if the assertion fails.
        java.util.TimeZone.setDefault(AppHelper.getGmtTimeZone());
        try {
            com.lanrenix.usembassy.adapters.CalendarEventsAdapter events = (com.lanrenix.usembassy.adapters.CalendarEventsAdapter) eventsList().getAdapter();
            assertEquals("Consular section closed", ((com.lanrenix.usembassy.objects.CalendarEvent) events.getItem(events.findEventPosition(new java.util.Date()))).getTitleEn());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aDecemberEndingInTheNextYearsFirstWeekIsAsTallAsItsWeeks() throws Exception {
        // December and July 2017 both span six weeks.
        Calendar october = Calendar.getInstance(AppHelper.getGmtTimeZone());
        october.set(2017, Calendar.OCTOBER, 15);
        // Pages 3 and 8 are counted from the month of the selected date, and equal widths, within
        // 0.0001, show that both pages get the same number of week rows.
        calendar.pagerAdapter.setSelectedDate(october.getTime());
        assertEquals(calendar.pagerAdapter.getPageWidth(3), calendar.pagerAdapter.getPageWidth(8), 0.0001f);
    }

    @Test
    public void theLegendOpensAndCloses() throws Exception {
        assertFalse(calendar.isLegendOpen());
        // The legend state is checked without a settle, so it must change as soon as the click or
        // the back press is handled.
        activity.findViewById(R.id.calendar_legend_arrow_layout).performClick();
        assertTrue(calendar.isLegendOpen());
        activity.onBackPressed();
        assertFalse(calendar.isLegendOpen());
    }

    @Test
    public void theEventsListMarksTodayAndShowsPolishTitlesAfterTheSwitch() throws Exception {
        assertEquals("Today", ((TextView) eventRow("Consular section closed").findViewById(R.id.calendar_events_list_item_layout_day_separator)).getText().toString());

        // The switch here is the Polish button of the main toolbar; afterwards the same event is
        // found by its Polish title.
        activity.findViewById(R.id.main_layout_toolbar_open_polish).performClick();
        StandIn.settle();

        assertNotNull(eventRow("Wydział konsularny zamknięty"));
    }
}
