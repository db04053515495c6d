/*
 * Remembers an event and passes it to the events list fragment's onEventClicked when an animation
 * ends, so the click is handled only after the animation. The other animator events are ignored.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;

import com.lanrenix.usembassy.objects.CalendarEvent;

class EventDetailsAnimationListener implements Animator.AnimatorListener
{
    /**
     * The events list fragment that receives the event.
     */
    final CalendarEventsListFragment presenter;
    final CalendarEvent event;

    EventDetailsAnimationListener(CalendarEventsListFragment presenter, CalendarEvent event)
    {
        this.presenter = presenter;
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
        this.presenter.onEventClicked(this.event);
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
