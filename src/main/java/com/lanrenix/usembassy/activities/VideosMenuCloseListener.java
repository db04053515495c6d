/*
 * Sliding-menu close callback for the videos path. Once the menu has closed, it finishes opening
 * the layout and then unregisters itself, so later closes do nothing.
 */
package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class VideosMenuCloseListener implements SlidingMenu.OnClosedListener {

    final VideosOpenListener listener;

    VideosMenuCloseListener(VideosOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClosed() {
        listener.activity.onLayoutOpened();
        listener.activity.slidingMenu.setOnClosedListener(null);
    }
}
