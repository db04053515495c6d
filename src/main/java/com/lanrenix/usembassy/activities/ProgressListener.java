package com.lanrenix.usembassy.activities;

import com.tasks.core.Task;
import com.tasks.core.TaskListener;

/**
 * Task listener that shows page 1 once the task completes.
 */
class ProgressListener implements TaskListener {

    final MainActivity activity;

    ProgressListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(final Task task) {
        // Only completion reacts. Errors, starts and cancels are ignored, so a failed task never
        // changes the page.
        this.activity.displayPage(1);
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
