/*
 * When a slide animation ends and animate is true, calls owner.resetItems and then starts
 * owner.animateItem on view at position with true. onAnimationDone is called in either case.
 */
package com.lanrenix.usembassy.libraries.SwipeListView;

import android.view.View;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SlideAnimatorListener extends AnimatorListenerAdapter {

	final SwipeTouchListener owner;
	final boolean animate;
	final View view;
	final int position;

	SlideAnimatorListener(SwipeTouchListener owner, boolean animate, View view, int position) {
		this.owner = owner;
		this.animate = animate;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (animate) {
			owner.resetItems();
			owner.animateItem(view, position, true);
		}
		// This runs last, after any follow-up animation has been started.
		owner.onAnimationDone();
	}

}
