package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.listeners.CalendarEventCallback;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.objects.CalendarEvent;

/**
 * Sends a selected event to the right details view for the current orientation.
 */
class EventSelectionHandler implements CalendarEventCallback
{
    final CalendarEventsListFragment calendarFragment;

    EventSelectionHandler(final CalendarEventsListFragment calendarFragment)
    {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void onEventSelected(final CalendarEvent calendarEvent)
    {
        // In portrait the details are shown by the calendar fragment in the upper container, found
        // by its tag.
        if (AppHelper.getInstance(this.calendarFragment.getActivity()).isPortrait())
        {
            // Presentation in portrait mode
            CalendarFragment calendar = (CalendarFragment) this.calendarFragment.getFragmentManager().findFragmentByTag("com.lanrenix.usembassy.activities.MainActivity.containerAbove");
            // The calendar fragment may not be attached; then the selection is ignored.
            if (calendar != null)
            {
                // Set the selected event in calendar's fragment
                calendar.showEventDetails(calendarEvent);
            }
        }
        else
        {
            // Presentation in landscape mode
            // Set the selected item in local event details fragment
            this.calendarFragment.showEventDetails(calendarEvent);
        }
    }
}
