/*
 * Sliding-menu close callback for the article path. Once the menu has closed, it finishes opening
 * the layout and then unregisters itself, so later closes do nothing.
 */
package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class ArticleMenuCloseListener implements SlidingMenu.OnClosedListener {

    final ArticleOpenListener listener;

    ArticleMenuCloseListener(ArticleOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClosed() {
        listener.activity.onLayoutOpened();
        listener.activity.slidingMenu.setOnClosedListener(null);
    }
}
