package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.database.LayoutFactory;

/**
 * Once the main screen's tiles have slid out, the tweet tile opens the Twitter layout.
 */
class AnimationFinishListener extends AnimatorListenerAdapter {
	final MainScreenFragment owner;

	AnimationFinishListener(MainScreenFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The animation can end after the fragment has been detached, when getActivity() would be
		// null.
		if (owner.isAdded()) {
			int twitterLayoutId = new LayoutFactory(owner.getActivity()).getTwitterLayout().getItemCount();
			((MainActivity) owner.getActivity()).openLayout(twitterLayoutId, 0);
		}
	}
}
