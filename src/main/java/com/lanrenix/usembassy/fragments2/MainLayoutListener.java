/*
 * Waits for the news column's first global layout, when rootView has a measured width, then
 * unregisters itself and sets up the special event.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;

import com.lanrenix.usembassy.helpers.AppHelper;

class MainLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    final NewsRightColumnFragment fragment;

    MainLayoutListener(NewsRightColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // While the fragment is not added, the listener stays registered and tries again on the
        // next layout pass.
        if (fragment.isAdded()) {
            AppHelper.getInstance(fragment.rootView.getContext())
                    .removeLayoutListener(
                            fragment.rootView.getViewTreeObserver(), this);
            fragment.initSpecialEvent();
        }
    }
}
