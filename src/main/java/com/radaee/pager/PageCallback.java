package com.radaee.pager;

import android.graphics.Canvas;

/**
 * What a page view tells its host view.
 */
public interface PageCallback {
    /** The view needs drawing again. */
    void onInvalidate(boolean all);

    /** Another page is now the current one. */
    void onPageChanged(PageLocation location);

    /** A page was drawn on the canvas, for the host to draw over it. */
    void onDrawPage(Canvas canvas, PageItem page);
}
