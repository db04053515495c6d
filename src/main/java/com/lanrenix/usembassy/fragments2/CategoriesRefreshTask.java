/*
 * Posted by PoiCategoriesFragment.refresh after the progress bar is shown: re-sets the header
 * text, redraws the existing adapter if one was created, and hides the bar again.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.exceptions.AppException;

class CategoriesRefreshTask implements Runnable {

    final PoiCategoriesFragment fragment;

    CategoriesRefreshTask(PoiCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            try {
                fragment.setHeaderText();
            } catch (AppException e) {
                e.printStackTrace();
            }
            // The adapter stays null until CategoriesLoadTask has completed setCategories without
            // an exception.
            if (fragment.categoriesAdapter != null) {
                fragment.categoriesAdapter.notifyDataSetChanged();
            }
            fragment.setProgressVisible(false);
        }
    }
}
