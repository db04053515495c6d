/*
 * Once the second news tile has its first layout, sizes that tile's title text in proportion to
 * the tile width.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.layouts.CustomTextView;

class News1TextSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final NewsRightColumnFragment owner;
    final RelativeLayout layout;

    /**
     * Set before any lookup, so the body runs on the first callback only, even when the title view
     * is missing; the listener itself stays registered.
     */
    private boolean sizeApplied;
    News1TextSizeListener(NewsRightColumnFragment owner, RelativeLayout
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
                                    .news_right_column_layout_news_1_title);

            if (articleTitle != null) {

                // scale the title with the layout width
                int unscaledWidth = layout.getWidth();
                // 6.4% of the width in pixels: a 750 px tile gives 48.0, truncated to 48 px and
                // then converted to sp for setTextSize.
                double normalTitleSize = (double)unscaledWidth * 0.064;
                articleTitle.setTextSize(MainActivity.pixelsToSp((int)normalTitleSize,
                                                              owner.getActivity()));
            }
        }
    }
}
