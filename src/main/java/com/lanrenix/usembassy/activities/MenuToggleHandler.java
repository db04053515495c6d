/*
 * On any message, first clears container 1 and then toggles the sliding menu between open and
 * closed.
 */
package com.lanrenix.usembassy.activities;

import android.os.Handler;
import android.os.Message;

final class MenuToggleHandler extends Handler
{
    final MainActivity activity;

    MenuToggleHandler(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        this.activity.clearContainer(1);
        this.activity.slidingMenu.toggle();
    }
}
