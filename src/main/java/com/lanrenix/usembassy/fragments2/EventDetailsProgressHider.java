/*
 * Runnable that calls the fragment's hideEventDetailsProgress only while the fragment is still
 * added, so a late run does nothing.
 */
package com.lanrenix.usembassy.fragments2;

class EventDetailsProgressHider implements Runnable {
	
	final CalendarEventsListFragment fragment;
	
	EventDetailsProgressHider(CalendarEventsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.isAdded())
			fragment.hideEventDetailsProgress();
	}
	
}
