package com.lanrenix.usembassy.activities;

import android.os.Handler;
import android.os.Message;

/**
 * On any message, shows page 1 and then toggles the menu.
 */
class RefreshHandler extends Handler {

    final MainActivity activity;

    RefreshHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        // The message content is ignored, so every message does the same thing.
        this.activity.displayPage(1);
        this.activity.slidingMenu.toggle();
    }
}
