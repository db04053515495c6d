package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Completes opening a list layout once the sliding menu has closed.
 */
class ListMenuCloseListener implements SlidingMenu.OnClosedListener {

    final ListOpenListener listener;

    ListMenuCloseListener(ListOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClosed() {
        // The order matches the immediate path in ListOpenListener: general completion first,
        // then the list-specific one.
        listener.activity.onLayoutOpened();
        listener.activity.onListLayoutOpened();
        // Clearing the listener keeps later menu closes from repeating this completion.
        listener.activity.slidingMenu.setOnClosedListener(null);
    }
}
