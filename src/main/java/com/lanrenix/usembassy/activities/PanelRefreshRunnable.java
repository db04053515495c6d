/*
 * On the owner's activity, reloads the menu data, updates the layouts and refreshes the menu, in
 * that order.
 */
package com.lanrenix.usembassy.activities;

class PanelRefreshRunnable implements Runnable {

    final LayoutReadyListener owner;

    PanelRefreshRunnable(final LayoutReadyListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.loadMenuData();
        this.owner.activity.updateLayouts();
        this.owner.activity.refreshMenu();
    }
}
