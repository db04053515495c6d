/*
 * Sets the language bar's height once, on the first global layout pass, to the toolbar height plus
 * the small and medium margins plus the measured height of the given text view.
 */
package com.lanrenix.usembassy.activities;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.layouts.CustomTextView;

class LanguageBarLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    final MainActivity activity;
    final CustomTextView view;
    private boolean done;

    LanguageBarLayoutListener(final MainActivity activity,
                              final CustomTextView view) {
        this.activity = activity;
        this.view = view;
        this.done = false;
    }

    @Override
    public void onGlobalLayout() {
        // Done is marked before the lookup, so a missing bar is never retried on later passes.
        if (!this.done) {
            this.done = true;

            final RelativeLayout root = (RelativeLayout) this.activity.findViewById(R.id.menu_layout_language_bar);
            if (root != null) {
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
                // getDimension returns float pixels, so the sum is truncated once, e.g. 56 + 8.5 +
                // 16.25 + 40 = 120.75 gives 120.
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
