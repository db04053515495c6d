/*
 * One-shot layout listener that sizes a header placeholder to the host activity's header height on
 * the first global layout, then unregisters itself through AppHelper. The host must be a
 * MainActivity, or the cast on the activity fails.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.helpers.AppHelper;

class HeaderHeightListener
            implements ViewTreeObserver.OnGlobalLayoutListener {

    final PoiCategoriesFragment owner;
    final View headerPlaceholder;

    HeaderHeightListener(PoiCategoriesFragment owner,
                         View headerPlaceholder) {
        this.owner = owner;
        this.headerPlaceholder = headerPlaceholder;
    }

    @Override
    public void onGlobalLayout() {

        // get the header placeholder and set its height
        ViewGroup.LayoutParams params =
                headerPlaceholder.getLayoutParams();
        params.height =
                ((MainActivity)owner.getActivity()).getHeaderHeight();
        headerPlaceholder.setLayoutParams(params);

        // remove the listener
        ViewTreeObserver observer =
                headerPlaceholder.getViewTreeObserver();
        // Removing itself keeps the height from being set again on every later layout pass.
        AppHelper.getInstance(
                owner.getActivity()
        ).removeLayoutListener(observer, this);
    }
}
