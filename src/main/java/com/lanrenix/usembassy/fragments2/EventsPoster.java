/*
 * Runnable posted by EventsLoader that passes the fetched events and the loader's date to the
 * fragment's onEventsReceived. Delivery is skipped once the fragment is no longer added.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.objects.CalendarEvent;

import java.util.ArrayList;

class EventsPoster implements Runnable {
	
	final EventsLoader loader;
	final ArrayList<CalendarEvent> events;
	
	EventsPoster(EventsLoader loader, ArrayList<CalendarEvent> events) {
		this.loader = loader;
		this.events = events;
	}

	@Override
	public void run() {
		if (loader.fragment.isAdded())
			loader.fragment.onEventsReceived(events, loader.date);
	}
	
}
