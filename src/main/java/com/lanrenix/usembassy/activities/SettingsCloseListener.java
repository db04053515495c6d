package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * One-shot close listener that only clears the panel.
 */
class SettingsCloseListener implements SlidingMenu.OnClosedListener {

    final SettingsLoadListener owner;

    SettingsCloseListener(final SettingsLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed() {
        this.owner.activity.clearPanel();
        // Detach so that later closes don't clear the panel again.
        this.owner.activity.menu.setOnClosedListener(null);
    }
}
