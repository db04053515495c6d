/*
 * Runs when a check animation ends: it reports the finished swipe to owner's swipeCallback, flips
 * and reports the toggled state of the row at position if toggle is set, and finally calls
 * owner.onAnimationDone.
 */
package com.lanrenix.usembassy.libraries.SwipeListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class CheckAnimatorListener extends AnimatorListenerAdapter {

	final SwipeTouchListener owner;
	final boolean toggle;
	final int position;
	final boolean checked;

	CheckAnimatorListener(SwipeTouchListener owner, boolean toggle, int position, boolean checked) {
		this.owner = owner;
		this.toggle = toggle;
		this.position = position;
		this.checked = checked;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.swipeCallback.onSwipeFinished();
		if (toggle) {
			// toggledItems holds one Boolean per position, and the new state is the inverse of the
			// stored one, so a stored true leads to the toggle-off branch.
			boolean isChecked = !(Boolean) owner.toggledItems.get(position);
			owner.toggledItems.set(position, isChecked);
			if (isChecked) {
				owner.swipeCallback.onItemToggledOn(position, checked);
				owner.checkedItems.set(position, checked);
			} else {
				// On toggle-off the callback gets the checked value stored earlier for this
				// position, not this listener's checked field.
				owner.swipeCallback.onItemToggledOff(position, (Boolean) owner.checkedItems.get(position));
			}
		}
		owner.onAnimationDone();
	}

}
