package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * One-shot close listener that shows the main panel after the menu closes.
 */
class MenuCloseListener implements SlidingMenu.OnClosedListener {

    final MenuLoadListener owner;

    MenuCloseListener(final MenuLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed() {
        this.owner.activity.clearPanel();
        this.owner.activity.showMainPanel();
        // Detach after the first call so that closing the menu later leaves the panel alone.
        this.owner.activity.menu.setOnClosedListener(null);
    }
}
