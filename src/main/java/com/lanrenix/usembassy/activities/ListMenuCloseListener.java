package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Completes opening a file manager layout once the sliding menu has closed, then removes itself.
 */
class ListMenuCloseListener implements SlidingMenu.OnClosedListener {

    final ListOpenListener listener;

    ListMenuCloseListener(ListOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClosed() {
        listener.activity.onLayoutOpened();
        // Clearing the listener keeps later menu closes from repeating this completion.
        listener.activity.slidingMenu.setOnClosedListener(null);
    }
}
