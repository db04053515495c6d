/*
 * Routes the outcome of a calendar fetch to a ListCallback; the repository's shared retrying flag
 * makes onMessage refetch once and then report empty, while onError parses the response into
 * events.
 */
package com.lanrenix.usembassy.loaders;

import com.lanrenix.usembassy.ui.ListCallback;
import com.lanrenix.usembassy.ui.MessageCallback;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Response callback handler.
 */
class EventsResponseHandler implements MessageCallback {

    final CalendarRepository calendar;
    final ListCallback listener;

    EventsResponseHandler(CalendarRepository calendar, ListCallback listener) {
        this.calendar = calendar;
        this.listener = listener;
    }

    @Override
    public void onMessage(int code, String response) {
        // Error state message
        if (calendar.retrying) {
            // Ends the retry cycle so a later fetch starts fresh.
            calendar.retrying = false;
            listener.onEmpty();
        } else {
            // While set, buildApiUrl passes the previous base URL to ServerConfig for the repeated
            // request.
            calendar.retrying = true;
            // Retry once
            calendar.fetchEvents(listener);
        }
    }

    @Override
    public void onError(String response) {
        calendar.retrying = false;

        ArrayList events = new ArrayList();
        try {
            // Items that fail to become a CalendarEvent are skipped.
            events = calendar.parseEvents(response);
        } catch (JSONException err) {
            err.printStackTrace();
            listener.onEmpty();
            return;
        }

        listener.onListLoaded(events);
    }
}
