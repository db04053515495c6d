/*
 * When the animation ends, calls clearEventsListFragment on the calendar fragment, so the list is
 * cleared only after the animation. Start, cancel and repeat events are ignored.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;

class ResetAnimationEndListener implements Animator.AnimatorListener
{
    final CalendarFragment calendarFragment;

    ResetAnimationEndListener(final CalendarFragment calendarFragment)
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
        this.calendarFragment.clearEventsListFragment();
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
