/*
 * Saves the result of a Points of Interest sync via the PoiManager singleton: loaded categories
 * and loaded POIs each replace their stored set through clear then save, and onFailure only prints
 * a stack trace.
 */
package com.lanrenix.usembassy.loaders;

import com.lanrenix.usembassy.listeners.PoiListCallback;

import java.util.ArrayList;

/**
 * Handles callback of POI list load.
 */
class PoiSyncCallback implements PoiListCallback {
    /**
     * Holds the loader instance.
     */
    final ContentLoader loader;

    PoiSyncCallback(final ContentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCategoriesLoaded(final ArrayList list) {
        // Save categories
        PoiManager.getInstance(loader.context).clearCategories();
        PoiManager.getInstance(loader.context).saveCategories(list);
    }

    @Override
    public void onPoisLoaded(final ArrayList list) {
        // Save POIs
        PoiManager.getInstance(loader.context).clearPois();
        PoiManager.getInstance(loader.context).savePois(list);
    }

    @Override
    public void onFailure() {
        try {
            // The Error never leaves this method; only its stack trace is printed.
            throw new Error("Failure during downloading Points of Interest");
        } catch (Error err) {
            err.printStackTrace();
        }
    }
}
