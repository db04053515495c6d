/*
 * Rebuilds the fragment's content if it is still attached, then posts a second task that hides the
 * progress bar once the rebuild has finished.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Handler;

class ShowContentRunnable implements Runnable {

	final CalendarEventDetailsFragment fragment;
	
	@Override
	public void run() {
		if(fragment.isAdded()) {
			fragment.onLayoutReady();
			
			Handler handler = new Handler();
			handler.post(new HideProgressAfterContentRunnable(this));
		}
	}
	
	ShowContentRunnable(CalendarEventDetailsFragment fragment) {
		this.fragment = fragment;
	}

}
