package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.ContactLayout;
import com.tasks.core.Task;
import com.tasks.core.TaskListener;

/**
 * Runs when a contact section load finishes and picks an immediate or deferred panel switch from
 * its sort order.
 */
class SectionLoadListener implements TaskListener {

    final MainActivity activity;
    final ContactLayout section;

    SectionLoadListener(final MainActivity activity, final ContactLayout section) {
        this.activity = activity;
        this.section = section;
    }

    @Override
    public void onComplete(final Task task) {
        // An available sort order defers clearing and showing the main panel until the menu has
        // closed.
        if (this.activity.isSortOrderAvailable(this.section.getSortOrder())) {
            // The close listener removes itself after firing once.
            this.activity.menu.setOnClosedListener(
                    new SectionCloseListener(this));
            this.activity.menu.c();
        } else {
            this.activity.clearPanel();
            this.activity.showMainPanel();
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
