package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.layouts.CustomTextView;

/**
 * Sets the first news title's text size from the width of its tile once that tile has been laid
 * out.
 */
class News0TextSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final NewsRightColumnFragment owner;
    final RelativeLayout layout;

    /**
     * Guards the one-time work: the listener is never unregistered here, so later layout callbacks
     * fall through without effect.
     */
    private boolean sizeApplied;
    News0TextSizeListener(NewsRightColumnFragment owner, RelativeLayout
            layout) {
        this.owner = owner;
        this.layout = layout;
        sizeApplied = false;
    }

    @Override
    public void onGlobalLayout() {

        if (!sizeApplied) {

            sizeApplied = true;

            CustomTextView articleTitle =
                    (CustomTextView)owner.rootView
                            .findViewById(R.id
                                    .news_right_column_layout_news_0_title);

            // If the title view is absent, the flag has already been set, so sizing is not
            // retried.
            if (articleTitle != null) {

                // scale the title with the layout width
                int unscaledWidth = layout.getWidth();
                // The title takes 6.4% of the tile width in pixels, truncated to an int before
                // conversion to sp; a 500 px wide tile gives 32.0, so 32 px.
                double normalTitleSize = (double)unscaledWidth * 0.064;
                articleTitle.setTextSize(MainActivity.pixelsToSp(
                        (int)normalTitleSize, owner.getActivity()));
            }
        }
    }
}
