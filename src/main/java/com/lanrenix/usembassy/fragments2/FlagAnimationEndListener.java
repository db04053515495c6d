/*
 * When the animation ends, applies a boolean to the calendar fragment through setFlag, so the
 * change waits until the animation is over. Start, cancel and repeat events are ignored.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;

class FlagAnimationEndListener implements Animator.AnimatorListener
{
    final CalendarFragment calendarFragment;
    /**
     * The value given to setFlag, fixed at construction.
     */
    final boolean flag;

    FlagAnimationEndListener(CalendarFragment calendarFragment, boolean flag)
    {
        this.calendarFragment = calendarFragment;
        this.flag = flag;
    }

    @Override
    public void onAnimationStart(final Animator animation)
    {
        // No need for implementation
    }

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        this.calendarFragment.setFlag(this.flag);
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
