/*
 * When the sliding menu closes, this empties the panel, shows the news panel and unregisters
 * itself so later closes do not repeat it.
 */
package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class CalendarCloseListener implements SlidingMenu.OnClosedListener {

    final CalendarLoadListener owner;

    CalendarCloseListener(final CalendarLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed() {
        this.owner.activity.clearPanel();
        this.owner.activity.showNewsPanel();
        this.owner.activity.slidingMenu.setOnClosedListener(null);
    }
}
