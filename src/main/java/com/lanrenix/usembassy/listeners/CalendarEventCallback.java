/*
 * Callback that receives the CalendarEvent the user selected.
 */
package com.lanrenix.usembassy.listeners;

import com.lanrenix.usembassy.objects.CalendarEvent;

public interface CalendarEventCallback {
	public void onEventSelected(CalendarEvent event);
}
