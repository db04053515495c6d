/*
 * Global-layout callback that schedules a PanelRefreshRunnable 600 ms after the first layout pass.
 * The posted flag makes every later pass do nothing.
 */
package com.lanrenix.usembassy.activities;

import android.os.Handler;
import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MainActivity activity;
    private boolean posted;

    LayoutReadyListener(MainActivity activity) {
        this.activity = activity;
        posted = false;
    }

    @Override
    public void onGlobalLayout() {
        if (!posted) {
            posted = true;
            // new Handler() binds to the looper of the thread calling back, so the runnable runs
            // on that thread.
            new Handler().postDelayed(new PanelRefreshRunnable(this), 600);
        }
    }
}
