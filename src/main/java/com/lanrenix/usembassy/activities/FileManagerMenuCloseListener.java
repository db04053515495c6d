/*
 * One-shot side-menu closed listener: once the menu finishes closing, it completes the layout
 * switch on the open listener's activity, then unregisters itself.
 */
package com.lanrenix.usembassy.activities;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class FileManagerMenuCloseListener implements SlidingMenu.OnClosedListener {

    final FileManagerOpenListener listener;

    FileManagerMenuCloseListener(FileManagerOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClosed() {
        listener.activity.onLayoutOpened();
        listener.activity.slidingMenu.setOnClosedListener(null);
    }
}
