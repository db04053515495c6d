/*
 * Holds a date until an animation ends, then hands it to the calendar fragment's setPageDate. The
 * page date therefore changes only after the transition. Start, cancel and repeat events do
 * nothing.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;

import java.util.Date;

class DateAnimationEndListener implements Animator.AnimatorListener
{
    final CalendarFragment calendarFragment;
    /**
     * The date chosen when the animation was set up.
     */
    final Date date;

    DateAnimationEndListener(CalendarFragment calendarFragment, Date date)
    {
        this.calendarFragment = calendarFragment;
        this.date = date;
    }

    @Override
    public void onAnimationStart(final Animator animation)
    {
        // No need for implementation
    }

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        this.calendarFragment.setPageDate(this.date);
    }

    @Override
    public void onAnimationCancel(final Animator animation)
    {
        // No need for implementation
    }

    @Override
    public void onAnimationRepeat(final Animator animation)
    {
        // No need for implementation
    }
}
