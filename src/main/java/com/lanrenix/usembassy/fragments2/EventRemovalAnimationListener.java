/*
 * When the animation ends, passes the event it was built with to the calendar fragment's
 * addEventDetails, so the details appear only after the animation. Start, cancel and repeat events
 * are ignored.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;

import com.lanrenix.usembassy.objects.CalendarEvent;

class EventRemovalAnimationListener implements Animator.AnimatorListener
{
    final CalendarFragment calendarFragment;
    /**
     * The event handed to addEventDetails, fixed at construction.
     */
    final CalendarEvent event;

    EventRemovalAnimationListener(CalendarFragment calendarFragment, CalendarEvent event)
    {
        this.calendarFragment = calendarFragment;
        this.event = event;
    }

    @Override
    public void onAnimationStart(final Animator animation)
    {
        // No need for implementation
    }

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        this.calendarFragment.addEventDetails(this.event);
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
