/*
 * Posted to a Handler by PoiCategoriesFragment, fills the category list from PoiManager's cached
 * categories and then hides the progress bar; any exception, including the AppException from
 * setCategories, is logged and the bar is still hidden.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.loaders.PoiManager;

import java.util.ArrayList;

class CategoriesLoadTask implements Runnable {

    final PoiCategoriesFragment fragment;

    CategoriesLoadTask(PoiCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The task runs some time after it was posted, so it does nothing if the fragment has been
        // detached in the meantime.
        if (fragment.isAdded()) {
            try {
                PoiManager poiManager =
                        PoiManager
                            .getInstance(fragment.getActivity());
                ArrayList categories =
                        poiManager.getCachedCategories();

                fragment.setCategories(categories);
                fragment.setProgressVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
                fragment.setProgressVisible(false);
            }
        }
    }
}
