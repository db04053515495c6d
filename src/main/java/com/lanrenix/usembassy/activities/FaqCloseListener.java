/*
 * When the menu closes, this empties the panel and unregisters itself. Unlike the calendar,
 * contact and text close listeners, it restores no panel afterwards.
 */
package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class FaqCloseListener implements SlidingMenu.OnClosedListener {

    final FaqLoadListener owner;

    FaqCloseListener(final FaqLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed() {
        this.owner.activity.clearPanel();
        this.owner.activity.slidingMenu.setOnClosedListener(null);
    }
}
