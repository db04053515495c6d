package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.FileManagerLayout;

/**
 * Once the transition animation ends, opens the layout of a file manager item.
 */
class ListOpenListener implements com.f.a.b {

    final MainActivity activity;
    final FileManagerLayout item;

    ListOpenListener(MainActivity activity, FileManagerLayout item) {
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
            activity.slidingMenu.setOnClosedListener(new ListMenuCloseListener(this));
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
