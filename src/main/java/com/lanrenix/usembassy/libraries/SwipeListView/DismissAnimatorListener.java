package com.lanrenix.usembassy.libraries.SwipeListView;

/**
 * Ends a dismiss by telling the swipe callback first and the owner second.
 */
class DismissAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

	final SwipeTouchListener owner;

	DismissAnimatorListener(SwipeTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		// The callback runs before onAnimationDone, so it still sees the owner's state from before
		// the reset.
		owner.swipeCallback.onSwipeFinished();
		owner.onAnimationDone();
	}
	
}
