/*
 * Posted by the list fragment once its layout is ready: it starts the background event load around
 * a middle date, then adds the legend and re-opens the selected event.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.exceptions.AppException;

import java.util.Date;

/**
 * Starts loading the events, adds the legend and re-opens the selected event.
 *
 */
class DataLoadRunnable implements Runnable {
	
	final CalendarEventsListFragment fragment;
	
	DataLoadRunnable(CalendarEventsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Does nothing if the fragment is no longer attached when the post runs.
		if (fragment.isAdded()) {
			// Stays the current time when no middle date argument exists; an unreadable argument
			// aborts all three steps.
			Date middleDate = new Date();
			if (fragment.hasArgument(CalendarEventsListFragment.argumentsKeyMiddleDateMiliseconds)) {
				try {
					middleDate = new Date(fragment.getMiddleDateMilliseconds());
				} catch (AppException e) {
					e.printStackTrace();
					return;
				}
			}
			fragment.loadEventsAsync(middleDate);
			fragment.addLegendFragment();
			
			// re-opens the selected event
			fragment.reopenSelectedEvent();
		}
	}
}
