package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.FaqLayout;
import com.tasks.core.Task;
import com.tasks.core.TaskListener;

/**
 * Load listener for a FAQ item. Unlike the others, it only clears the panel and shows none
 * afterwards.
 */
class SettingsLoadListener implements TaskListener {

    final MainActivity activity;
    final FaqLayout settings;

    SettingsLoadListener(final MainActivity activity, final FaqLayout settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onComplete(final Task task) {
        // An available sort order defers clearing until the menu has closed.
        if (this.activity.isSortOrderAvailable(this.settings.getSortOrder())) {
            this.activity.menu.setOnClosedListener(
                    new SettingsCloseListener(this));
            this.activity.menu.c();
        } else {
            // No panel is shown after clearing on this path.
            this.activity.clearPanel();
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
