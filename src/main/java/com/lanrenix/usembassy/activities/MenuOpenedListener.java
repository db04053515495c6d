package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.m;

/**
 * On menu open, makes the selected item current.
 */
final class MenuOpenedListener implements m
{
    final MainActivity activity;

    MenuOpenedListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a()
    {
        this.activity.currentItem = this.activity.selectedItem;
        // The menu is rebuilt only when the current item reports zero items.
        if (this.activity.currentItem.getItemCount() == 0)
            this.activity.refreshMenu();
    }
}
