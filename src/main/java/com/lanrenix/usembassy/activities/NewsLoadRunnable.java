package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.CalendarItem;
import com.lanrenix.usembassy.exceptions.AppException;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Runs a single calendar job for the given item and index.
 */
class NewsLoadRunnable implements Runnable {

    final MainActivity activity;
    final CalendarItem news;
    final int index;

    NewsLoadRunnable(final MainActivity activity,
                     final CalendarItem news,
                     final int index) {
        this.activity = activity;
        this.news = news;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // Creation failures are printed, and no job runs.
            final ObjectAnimator titleJob = MainActivity.createCalendarJob(this.activity, this.news, this.index);
            titleJob.start();
        } catch (final AppException exception) {
            exception.printStackTrace();
        }
    }
}
