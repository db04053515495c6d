/*
 * Sets the open toolbar's height once, on the first global layout pass, to the toolbar height plus
 * the small and medium margins plus the measured height of the given text view.
 */
package com.lanrenix.usembassy.activities;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.layouts.CustomTextView;

class ToolbarHeightLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    final MainActivity activity;
    final CustomTextView view;
    private boolean done;

    ToolbarHeightLayoutListener(final MainActivity activity,
                                final CustomTextView view) {
        this.activity = activity;
        this.view = view;
        this.done = false;
    }

    @Override
    public void onGlobalLayout() {
        // Done is set before the lookup, so later passes never retry, even if the toolbar was not
        // found.
        if (!this.done) {
            this.done = true;

            final RelativeLayout root = (RelativeLayout) this.activity.findViewById(R.id.main_layout_toolbar_open);
            if (root != null) {
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
                // getDimension returns float pixels, so the sum is truncated once, e.g. 48 + 8 +
                // 16.5 + 30.75 = 103.25 gives 103.
                params.height = (int) (
                        this.activity.getToolbarHeight()
                                + this.activity.getApplicationContext().getResources().getDimension(R.dimen.margin_small)
                                + this.activity.getApplicationContext().getResources().getDimension(R.dimen.margin_medium)
                                + this.view.getHeight());
                root.setLayoutParams(params);
            }
        }
    }
}
