/*
 * In portrait mode, watches the first visible row and reports a month or year change to the list
 * fragment, which records it and scrolls the calendar fragment.
 */
package com.lanrenix.usembassy.fragments2;

import android.widget.AbsListView;
import android.widget.ListView;

import com.lanrenix.usembassy.helpers.AppHelper;

import java.util.Calendar;

/**
 * Scroll listener for the events list.
 *
 */
class EventsScrollListener implements AbsListView.OnScrollListener {
	final CalendarEventsListFragment fragment;
	final ListView listView;

	EventsScrollListener(CalendarEventsListFragment calendarEventsListFragment, ListView listView) {
		this.fragment = calendarEventsListFragment;
		this.listView = listView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checks only when scrolling stops, so a fling gives one report rather than one per row;
		// landscape never reports.
		if (AppHelper.getInstance(fragment.getActivity()).isPortrait() && scrollState == SCROLL_STATE_IDLE) {
			int position = listView.getFirstVisiblePosition();
			// The adapter is assigned in onEventsReceived before this listener is attached, so it
			// is set here.
			int monthIndex = fragment.adapter.getCalendarField(Calendar.MONTH, position);
			int year = fragment.adapter.getCalendarField(Calendar.YEAR, position);
			// The same month in another year is a change too.
			if (monthIndex != fragment.month || year != fragment.year) {
				fragment.onMonthYearChanged(monthIndex, year);
			}
		}
	}
}
