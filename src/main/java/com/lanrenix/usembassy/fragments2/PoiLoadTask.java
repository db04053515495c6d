/*
 * Loads the POIs for the fragment's category, then fills the list, wires the map button, hides the
 * progress overlay and rebuilds any existing map. Any exception is logged and the overlay is still
 * hidden.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.loaders.PoiManager;

class PoiLoadTask implements Runnable {

    final PoiFragment fragment;

    PoiLoadTask(PoiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skips all work when the fragment was detached before this posted task ran.
        if (fragment.isAdded()) {
            try {
                fragment.pois = PoiManager.getInstance(fragment.getActivity()).getPois(fragment.category.getCategoryId());
                fragment.showPoiList(fragment.pois);
                fragment.setupMapButton();
                fragment.setProgressVisible(false);
                fragment.replaceMapFragment();
            } catch (Exception e) {
                e.printStackTrace();
                fragment.setProgressVisible(false);
            }
        }
    }
}
