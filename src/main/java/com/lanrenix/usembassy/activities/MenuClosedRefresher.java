/*
 * Every close of the sliding menu resets the activity. Unlike the other close listeners, this one
 * never unregisters itself.
 */
package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuClosedRefresher implements SlidingMenu.OnClosedListener {

    final MainActivity activity;

    MenuClosedRefresher(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        this.activity.resetAfterMenuClose();
    }
}
