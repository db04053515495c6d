/*
 * Click listener for the event details back button: each click asks the fragment to refresh its
 * parent, then logs the click.
 */
package com.lanrenix.usembassy.fragments2;

import android.util.Log;
import android.view.View;

class EventDetailsBackClickListener implements View.OnClickListener {

	final CalendarEventDetailsFragment fragment;
	
	@Override
	public void onClick(View v) {
		fragment.refreshParent();
		Log.d("CalendarEventDetailsFragment", "Back button onClick");
	}

	EventDetailsBackClickListener(CalendarEventDetailsFragment fragment) {
		this.fragment = fragment;
	}
}
