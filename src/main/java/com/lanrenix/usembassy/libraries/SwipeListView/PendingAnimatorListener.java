package com.lanrenix.usembassy.libraries.SwipeListView;

/**
 * Counts down owner.pendingAnimations. Only the listener that brings it to zero calls
 * finishPendingAnimations.
 */
class PendingAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

	final SwipeTouchListener owner;
	final int position;

	PendingAnimatorListener(SwipeTouchListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		owner.pendingAnimations--;
		if (owner.pendingAnimations == 0) {
			// Uses the position of whichever animation finished last.
			owner.finishPendingAnimations(position);
		}
	}
	
}
