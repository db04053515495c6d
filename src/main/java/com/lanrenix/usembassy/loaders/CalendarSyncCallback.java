/*
 * Handles a finished calendar sync: the loaded events replace the stored ones in the
 * CalendarRepository singleton, while an empty or failed load only prints a stack trace.
 */
package com.lanrenix.usembassy.loaders;

import com.lanrenix.usembassy.ui.ListCallback;

import java.util.ArrayList;

/**
 * Handles callback of calendar events list load.
 */
class CalendarSyncCallback implements ListCallback {
    /**
     * Holds the loader instance.
     */
    final ContentLoader loader;

    CalendarSyncCallback(final ContentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onListLoaded(final ArrayList list) {
        // Save events
        CalendarRepository.getInstance(loader.context).clearEvents();
        // Runs after clearEvents so old events are cleared before the new ones are inserted one by
        // one.
        CalendarRepository.getInstance(loader.context).saveEvents(list);
    }

    @Override
    public void onEmpty() {
        try {
            throw new Error("Failure during downloading calendar events");
        } catch (Error err) {
            err.printStackTrace();
        }
    }
}
