/*
 * Counts down owner.pendingAnimations as each animation ends and, when the count reaches zero,
 * calls owner.finishPendingAnimations with this listener's position.
 */
package com.lanrenix.usembassy.libraries.SwipeListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PendingAnimatorListener extends AnimatorListenerAdapter {

	final SwipeTouchListener owner;
	final int position;

	PendingAnimatorListener(SwipeTouchListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.pendingAnimations--;
		// Only the listener whose decrement brings the count to zero triggers the finish.
		if (owner.pendingAnimations == 0) {
			owner.finishPendingAnimations(position);
		}
	}
	
}
