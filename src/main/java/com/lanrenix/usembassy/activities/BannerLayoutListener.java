/*
 * Sizes the banner fragment container once, on the first global layout pass, when the screen width
 * and the given layout's height are available: the width becomes about a third of the screen and
 * the height about a third of the layout.
 */
package com.lanrenix.usembassy.activities;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;

class BannerLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    final MainActivity activity;
    final RelativeLayout layout;
    private boolean done;

    BannerLayoutListener(final MainActivity activity,
                         final RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
        this.done = false;
    }

    @Override
    public void onGlobalLayout() {
        // The flag is set before the lookup, so a missing container is never retried on later
        // passes.
        if (!this.done) {
            this.done = true;

            final FrameLayout root = (FrameLayout) this.activity.findViewById(R.id.main_layout_banner_fragment_container);
            if (root != null) {
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
                final double widthPercent = 0.6666666666666666;
                // Only the subtracted two-thirds is truncated, e.g. a 1000 px screen gives 1000 -
                // 666 = 334.
                params.width = this.activity.getScreenWidth()
                        - (int) (this.activity.getScreenWidth() * widthPercent);
                final double heightPercent = 0.3333333333333333;
                params.height = (int) (this.layout.getHeight() * heightPercent);

                root.setLayoutParams(params);
            }
        }
    }
}
