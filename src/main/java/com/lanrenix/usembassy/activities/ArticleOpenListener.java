package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.NewsItem;

/**
 * Once the transition animation ends, opens the article's layout.
 */
class ArticleOpenListener implements com.f.a.b {

    final MainActivity activity;
    final NewsItem item;

    ArticleOpenListener(MainActivity activity, NewsItem item) {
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
            // The close listener must be set before the menu is closed, or the close event could
            // be missed.
            activity.slidingMenu.setOnClosedListener(new ArticleMenuCloseListener(this));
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
