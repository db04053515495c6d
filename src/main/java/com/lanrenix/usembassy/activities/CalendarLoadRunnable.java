package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.CalendarItem;
import com.lanrenix.usembassy.exceptions.AppException;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Runs a single calendar animator for the given item and index.
 */
class CalendarLoadRunnable implements Runnable {

    final MainActivity activity;
    final CalendarItem calendar;
    final int index;

    CalendarLoadRunnable(final MainActivity activity,
                     final CalendarItem calendar,
                     final int index) {
        this.activity = activity;
        this.calendar = calendar;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // Creation failures are printed, and no animator runs.
            final ObjectAnimator titleAnimator = MainActivity.createCalendarAnimator(this.activity, this.calendar, this.index);
            // This fades the upper container from 1 to 0 in 150 ms. Its listener makes the switch
            // once the fade has ended.
            titleAnimator.start();
        } catch (final AppException exception) {
            // Nothing was faded, so the current layout stays shown.
            exception.printStackTrace();
        }
    }
}
