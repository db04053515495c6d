/*
 * On any message, selects the stored MainScreenLayout, clears containers 1 and 2, refreshes the
 * menu and shows the content. It then registers a ContainerClearCloseListener, so both containers
 * are cleared again when the menu next closes.
 */
package com.lanrenix.usembassy.activities;

import android.os.Handler;
import android.os.Message;

import com.lanrenix.usembassy.database.MainScreenLayout;

final class MenuSetupHandler extends Handler
{
    final MainActivity activity;
    final MainScreenLayout pageItem;

    MenuSetupHandler(MainActivity activity, MainScreenLayout pageItem)
    {
        this.activity = activity;
        this.pageItem = pageItem;
    }

    @Override
    public void handleMessage(Message message)
    {
        this.activity.selectLayout(this.pageItem);
        this.activity.clearContainer(1);
        this.activity.clearContainer(2);
        this.activity.refreshMenu();
        this.activity.slidingMenu.showContent();
        this.activity.slidingMenu.setOnClosedListener(new ContainerClearCloseListener(this));
    }
}
