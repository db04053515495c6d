package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.FaqLayout;
import com.lanrenix.usembassy.exceptions.AppException;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Runs a single FAQ job for the given index, with no title job.
 */
class SettingsLoadRunnable implements Runnable {

    final MainActivity activity;
    final FaqLayout settings;
    final int index;

    SettingsLoadRunnable(final MainActivity activity,
                         final FaqLayout settings,
                         final int index) {
        this.activity = activity;
        this.settings = settings;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // If job creation fails, nothing runs and the error is only printed.
            final ObjectAnimator listJob = MainActivity.createFaqJob(this.activity, this.settings, this.index);
            listJob.start();
        } catch (final AppException exception) {
            exception.printStackTrace();
        }
    }
}
