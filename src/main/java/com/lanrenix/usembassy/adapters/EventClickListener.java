/*
 * Click handler that ties one event to its adapter and, on click, passes that event to the
 * adapter's callback.
 */
package com.lanrenix.usembassy.adapters;

import android.view.View;

import com.lanrenix.usembassy.objects.CalendarEvent;

class EventClickListener implements View.OnClickListener {
    final CalendarEventsAdapter adapter;
    final CalendarEvent event;

    EventClickListener(CalendarEventsAdapter adapter, CalendarEvent event) {
        this.adapter = adapter;
        this.event = event;

    }
    @Override
    public void onClick(View v) {
        adapter.listener.onEventSelected(event);
    }
}
