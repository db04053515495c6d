/*
 * Runnable that fetches the calendar events for one date from CalendarRepository on whichever
 * thread runs it. It then posts an EventsPoster to the given Handler, so the fragment receives the
 * result on that Handler's thread. Nothing is fetched or posted if the fragment has no activity
 * when run starts.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Handler;

import com.lanrenix.usembassy.loaders.CalendarRepository;
import com.lanrenix.usembassy.objects.CalendarEvent;

import java.util.ArrayList;
import java.util.Date;

class EventsLoader implements Runnable {
	
	final CalendarEventsListFragment fragment;
	final Date date;
	final Handler handler;
	
	EventsLoader(CalendarEventsListFragment fragment, Date date, Handler handler) {
		this.fragment = fragment;
		this.date = date;
		this.handler = handler;
	}

	@Override
	public void run() {
		
		if (fragment.getActivity() != null) {
			ArrayList<CalendarEvent> events = CalendarRepository.getInstance(fragment.getActivity()).getEventsForDate(date);
			handler.post(new EventsPoster(this, events));
		}
		
	}
	
}
