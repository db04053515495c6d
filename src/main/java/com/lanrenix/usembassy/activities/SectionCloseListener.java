package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * One-shot close listener for sections that shows the main panel after the menu closes.
 */
class SectionCloseListener implements SlidingMenu.OnClosedListener {

    final SectionLoadListener owner;

    SectionCloseListener(final SectionLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed() {
        this.owner.activity.clearPanel();
        this.owner.activity.showMainPanel();
        // Unregistering here stops later menu closes from switching the panel again.
        this.owner.activity.menu.setOnClosedListener(null);
    }
}
