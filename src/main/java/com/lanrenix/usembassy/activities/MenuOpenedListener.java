/*
 * When the sliding menu opens, makes the selected item the current one. If that item reports zero
 * children, the menu is rebuilt.
 */
package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class MenuOpenedListener implements SlidingMenu.OnOpenedListener
{
    final MainActivity activity;

    MenuOpenedListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onOpened()
    {
        this.activity.currentItem = this.activity.selectedItem;
        // If selectedItem is null, this call throws NullPointerException.
        if (this.activity.currentItem.getItemCount() == 0)
            this.activity.refreshMenu();
    }
}
