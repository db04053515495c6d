package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.CalendarItem;
import com.tasks.core.Task;
import com.tasks.core.TaskListener;

/**
 * Load listener for calendar items that returns to the news panel instead of the main panel.
 */
class NewsLoadListener implements TaskListener {

    final MainActivity activity;
    final CalendarItem news;

    NewsLoadListener(
            final MainActivity activity, final CalendarItem news) {
        this.activity = activity;
        this.news = news;
    }

    @Override
    public void onComplete(final Task task) {
        // An available sort order defers the switch to the news panel until the menu has closed.
        if (this.activity.isSortOrderAvailable(this.news.getSortOrder())) {
            // The close listener removes itself after one use.
            this.activity.menu.setOnClosedListener(
                    new NewsCloseListener(this));
            this.activity.menu.c();
        } else {
            this.activity.clearPanel();
            this.activity.showNewsPanel();
        }
    }

    @Override
    public void onError(final Task task) {
    }

    @Override
    public void onStart(final Task task) {
    }

    @Override
    public void onCancel(final Task task) {
    }
}
