/*
 * Stores a downloaded calendar event list through the CalendarRepository singleton, clearing
 * stored events first; an empty or failed load is only logged.
 */
package com.lanrenix.usembassy.loaders;

import com.lanrenix.usembassy.ui.ListCallback;

import java.util.ArrayList;

/**
 * Handles callback of calendar events list load.
 */
class CalendarEventsCallback implements ListCallback {
    /**
     * Holds the loader instance.
     */
    final ContentLoader loader;

    CalendarEventsCallback(final ContentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onListLoaded(final ArrayList list) {
        // Save events
        CalendarRepository.getInstance(loader.context).clearEvents();
        // Each element must be a CalendarEvent, since saveEvents casts every item to that type.
        CalendarRepository.getInstance(loader.context).saveEvents(list);
    }

    @Override
    public void onEmpty() {
        try {
            // Caught at once, so nothing reaches the caller.
            throw new Error("Failure during downloading calendar events");
        } catch (Error err) {
            err.printStackTrace();
        }
    }
}
