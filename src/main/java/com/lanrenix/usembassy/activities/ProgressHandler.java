/*
 * Shows page 1 on every message and ignores its contents. It is built with no Looper, so it uses
 * the constructing thread's.
 */
package com.lanrenix.usembassy.activities;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final MainActivity activity;

    ProgressHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        this.activity.displayPage(1);
    }
}
