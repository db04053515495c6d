/*
 * Redraws the calendar fragment's parts in this order: events list, any open event details
 * fragment, headers for middleDate, weekday names, legend and pager adapter. It then posts the
 * step that hides the progress bar. Nothing happens when the fragment is no longer added.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Handler;

class CalendarRefreshRunnable implements Runnable
{
    final CalendarFragment calendarFragment;

    CalendarRefreshRunnable(final CalendarFragment calendarFragment)
    {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void run()
    {
        if (this.calendarFragment.isAdded())
        {
            // Refresh event list fragment
            this.calendarFragment.refreshEventsList();

            // Refresh the event details fragment
            CalendarEventDetailsFragment eventDetails = (CalendarEventDetailsFragment) this.calendarFragment.getFragmentManager().findFragmentByTag(
                    "com.lanrenix.usembassy.fragments.layoutFragments.CalendarFragment.calendarEventDetailsFragmentContainerTag");
            // Event details are refreshed only when a fragment is registered under that tag.
            if (eventDetails != null)
            {
                eventDetails.refresh();
            }

            this.calendarFragment.setupCalendarHeaders(this.calendarFragment.middleDate);

            this.calendarFragment.setWeekDayNames();
            // Refresh legend
            this.calendarFragment.refreshLegend();
            this.calendarFragment.pagerAdapter.notifyDataSetChanged();
            // Posted rather than called, so the bar is hidden on a later turn of this thread's
            // message loop, after this run returns.
            new Handler().post(new CalendarPostLayoutRunnable(this));
        }
    }
}
