/*
 * Carries the event through the slide-in animation, so the details fragment is added only once the
 * layout has reached its open position.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;

import com.lanrenix.usembassy.objects.CalendarEvent;

/**
 * Event details animation listener.
 *
 */
class EventDetailsAnimatorListener implements Animator.AnimatorListener {
	final CalendarEventsListFragment fragment;
	final CalendarEvent event;
	
	EventDetailsAnimatorListener(CalendarEventsListFragment fragment, CalendarEvent event) {
		this.fragment = fragment;
		this.event = event;
	}
	

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Also runs after a cancel, since Animator calls onAnimationEnd following
		// onAnimationCancel.
		fragment.openEventDetails(event);
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

}
