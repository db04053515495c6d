/*
 * Animation listener that calls removeEventDetails on the calendar fragment when the animation
 * ends, so the removal waits until the animation is over. Start, cancel and repeat events are
 * ignored.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;

class CalendarAnimationEndListener implements Animator.AnimatorListener
{
    final CalendarFragment calendarFragment;

    CalendarAnimationEndListener(final CalendarFragment calendarFragment)
    {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void onAnimationStart(final Animator animation)
    {
        // No need for implementation
    }

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        this.calendarFragment.removeEventDetails();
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
