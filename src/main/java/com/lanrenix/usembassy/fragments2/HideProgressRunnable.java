/*
 * Delayed task that hides the fragment's progress bar and skips this once the fragment is no
 * longer attached to an activity.
 */
package com.lanrenix.usembassy.fragments2;

class HideProgressRunnable implements Runnable {

	final CalendarEventDetailsFragment fragment;
	
	@Override
	public void run() {
		if(fragment.isAdded()) {
			fragment.hideProgressBar();
		}
	}
	
	HideProgressRunnable(CalendarEventDetailsFragment fragment) {
		this.fragment = fragment;
	}

}
