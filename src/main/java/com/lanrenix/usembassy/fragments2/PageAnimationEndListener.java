/*
 * When the animation ends, calls refreshViewPager on the calendar fragment with the page position
 * it was built with. Start, repeat and cancel events are ignored.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;

class PageAnimationEndListener implements Animator.AnimatorListener
{
    final CalendarFragment calendarFragment;
    /**
     * The pager position, captured at construction.
     */
    final int position;

    PageAnimationEndListener(CalendarFragment calendarFragment, int position)
    {
        this.calendarFragment = calendarFragment;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        // No need for implementation
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
        // No need for implementation
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        this.calendarFragment.refreshViewPager(this.position);
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        // No need for implementation
    }
}
