package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once a point's details have slid out, their fragment is removed, if the module is still there.
 */
class DetailsHideAnimatorListener extends AnimatorListenerAdapter {
	final PoiModuleFragment owner;

	DetailsHideAnimatorListener(PoiModuleFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The animation can end after the module has left its activity; then nothing is removed.
		if (owner.isAdded()) {
			owner.removeDetailsFragment();
		}
	}
}
