/*
 * Animator listener that acts only when an animation ends. It then jumps the list to the adapter
 * position found for the stored date and fades the list back to full opacity. The start, repeat
 * and cancel callbacks do nothing.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.widget.ListView;

import java.util.Date;

class ScrollToDateListener implements Animator.AnimatorListener {
	
	final CalendarEventsListFragment fragment;
	final Date date;
	final ListView listView;
	
	ScrollToDateListener(CalendarEventsListFragment fragment, Date date, ListView listView) {
		this.fragment = fragment;
		this.date = date;
		this.listView = listView;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		int position = fragment.adapter.findEventPosition(date);
		listView.setSelection(position);
		// Given a single value, ObjectAnimator takes the start alpha from the view's current alpha
		// and animates to 1 over the 250 ms set below.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(listView, "alpha", 1f);
		alpha.setDuration(250);
		alpha.start();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

}
