package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Finishes opening the layout once the sliding menu has closed, then unregisters itself.
 */
class PassportTrackingMenuCloseListener implements SlidingMenu.OnClosedListener {

    /**
     * The open listener is kept only to reach its activity and sliding menu; nothing else is read
     * from it.
     */
    final PassportTrackingOpenListener adapter;

    PassportTrackingMenuCloseListener(PassportTrackingOpenListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClosed() {
        // The layout counts as opened only after the menu has finished closing.
        adapter.activity.onLayoutOpened();
        // Clearing the listener stops it from firing again on a later, unrelated menu close.
        adapter.activity.slidingMenu.setOnClosedListener(null);
    }
}
