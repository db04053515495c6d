/*
 * When the sliding menu closes, this empties the panel, shows the main panel and unregisters
 * itself so later closes do not repeat it.
 */
package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class ContactCloseListener implements SlidingMenu.OnClosedListener {

    final ContactLoadListener owner;

    ContactCloseListener(final ContactLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed() {
        this.owner.activity.clearPanel();
        this.owner.activity.showMainPanel();
        this.owner.activity.slidingMenu.setOnClosedListener(null);
    }
}
