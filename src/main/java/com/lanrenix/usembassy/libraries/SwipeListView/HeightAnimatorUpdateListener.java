/*
 * On each animation frame, copies the animated value into the height of params and reapplies
 * params to view, so the row's height follows the ValueAnimator.
 */
package com.lanrenix.usembassy.libraries.SwipeListView;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;


class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SwipeTouchListener owner;
	final ViewGroup.LayoutParams params;
	final View view;

	HeightAnimatorUpdateListener(SwipeTouchListener owner, ViewGroup.LayoutParams params, View view) {
		this.owner = owner;
		this.params = params;
		this.view = view;
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The value from getAnimatedValue() must be an Integer, or this cast throws.
		params.height = ((Integer) valueAnimator.getAnimatedValue());
		// Setting the layout params again is what makes the changed height take effect.
		view.setLayoutParams(params);
	}

}
