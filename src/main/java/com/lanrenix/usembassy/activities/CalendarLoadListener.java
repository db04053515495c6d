/*
 * After an animation ends, asks the activity to open a layout sized by the calendar's item count.
 * If it opens, a close listener that later restores the news panel is registered and then the
 * sliding menu is toggled. Otherwise the panel is cleared and the news panel is shown at once.
 */
package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.CalendarItem;
import com.nineoldandroids.animation.Animator;


class CalendarLoadListener implements Animator.AnimatorListener {

    final MainActivity activity;
    final CalendarItem calendar;

    CalendarLoadListener(
            final MainActivity activity, final CalendarItem calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (this.activity.openLayout(this.calendar.getItemCount())) {
            this.activity.slidingMenu.setOnClosedListener(
                    new CalendarCloseListener(this));
            this.activity.slidingMenu.toggle();
        } else {
            this.activity.clearPanel();
            this.activity.showNewsPanel();
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public void onAnimationStart(final Animator animation) {
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
    }
}
