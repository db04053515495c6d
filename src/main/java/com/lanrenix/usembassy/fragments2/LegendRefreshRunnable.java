/*
 * Runs after refresh shows the main progress layout: it redraws the list, the open details and the
 * legend, then posts the step that hides the progress.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Handler;

class LegendRefreshRunnable implements Runnable {
	final CalendarEventsListFragment fragment;

	LegendRefreshRunnable(CalendarEventsListFragment cef) {
		this.fragment = cef;
	}

	@Override
	public void run() {
		if (fragment.isAdded()) {
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			CalendarEventDetailsFragment detailsFragment = (CalendarEventDetailsFragment) fragment.getFragmentManager().findFragmentByTag(CalendarEventsListFragment.calendarEventDetailsFragmentContainerTag);
			if (detailsFragment != null) {
				detailsFragment.refresh();
			}
			fragment.refreshLegend();
			// Posted so the hide runs after messages already queued on this looper.
			new Handler().post(new PostRefreshRunnable(this));
		}
	}
}
