package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.VideoItem;

/**
 * Once the transition animation ends, opens the layout of a video item.
 */
class ImageOpenListener implements com.f.a.b {

    final MainActivity activity;
    final VideoItem item;

    ImageOpenListener(MainActivity activity, VideoItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void a(com.f.a.a_2 animation) {
    }

    @Override
    public void b(com.f.a.a_2 animation) {
        // If openLayout returns true, completion waits for the sliding menu to close; if it
        // returns false, completion happens right away.
        if (activity.openLayout(item.getLayoutId())) {
            // The close listener is registered before the menu is closed so the close event is
            // caught.
            activity.slidingMenu.setOnClosedListener(new ImageMenuCloseListener(this));
            activity.slidingMenu.c();
        } else {
            activity.onLayoutOpened();
        }
    }

    @Override
    public void c(com.f.a.a_2 animation) {

    }

    @Override
    public void d(com.f.a.a_2 animation) {

    }
}
