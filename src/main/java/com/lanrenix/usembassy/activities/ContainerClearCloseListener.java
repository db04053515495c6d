/*
 * Once the sliding menu finishes closing, clears containers 1 and 2 of the activity, reached
 * through the MenuSetupHandler that registered this listener.
 */
package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class ContainerClearCloseListener implements SlidingMenu.OnClosedListener
{
    final MenuSetupHandler handler;

    ContainerClearCloseListener(MenuSetupHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onClosed()
    {
        this.handler.activity.clearContainer(1);
        this.handler.activity.clearContainer(2);
    }
}
