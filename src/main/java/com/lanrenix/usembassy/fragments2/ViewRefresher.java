package com.lanrenix.usembassy.fragments2;

/**
 * Hides the event details progress, but only while the fragment is attached.
 */
class ViewRefresher implements Runnable {
	
	final CalendarEventsListFragment fragment;
	
	ViewRefresher(CalendarEventsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.isAdded()) 
			fragment.hideEventDetailsProgress();
	}
	
}
