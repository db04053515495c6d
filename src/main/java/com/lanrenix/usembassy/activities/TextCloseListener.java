/*
 * When the sliding menu closes, this empties the panel, shows the main panel and unregisters
 * itself so that later closes skip it.
 */
package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class TextCloseListener implements SlidingMenu.OnClosedListener {

    final TextLoadListener owner;

    TextCloseListener(final TextLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed() {
        this.owner.activity.clearPanel();
        this.owner.activity.showMainPanel();
        this.owner.activity.slidingMenu.setOnClosedListener(null);
    }
}
