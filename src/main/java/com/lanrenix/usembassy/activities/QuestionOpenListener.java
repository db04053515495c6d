package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.ListLayout;

/**
 * Opens a list layout once the transition animation ends, also reporting that a list layout was
 * opened.
 */
class QuestionOpenListener implements com.f.a.b {

    final MainActivity activity;
    final ListLayout item;

    QuestionOpenListener(MainActivity activity, ListLayout item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void a(com.f.a.a_2 animation) {
    }

    @Override
    public void b(com.f.a.a_2 animation) {
        // Both branches call onLayoutOpened and then onListLayoutOpened, in that order; only the
        // timing differs.
        if (activity.openLayout(item.getLayoutId())) {
            // The close listener is registered before the menu is closed so the close event is
            // caught.
            activity.slidingMenu.setOnClosedListener(new QuestionMenuCloseListener(this));
            activity.slidingMenu.c();
        } else {
            activity.onLayoutOpened();
            activity.onListLayoutOpened();
        }
    }

    @Override
    public void c(com.f.a.a_2 animator) {
    }

    @Override
    public void d(com.f.a.a_2 animation) {
    }
}
