/*
 * When a dismiss animation ends, reports the finished swipe to owner's swipeCallback first and
 * then calls owner.onAnimationDone.
 */
package com.lanrenix.usembassy.libraries.SwipeListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class DismissAnimatorListener extends AnimatorListenerAdapter {

	final SwipeTouchListener owner;

	DismissAnimatorListener(SwipeTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.swipeCallback.onSwipeFinished();
		owner.onAnimationDone();
	}
	
}
