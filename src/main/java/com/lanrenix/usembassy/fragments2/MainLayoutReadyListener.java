package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;

import com.lanrenix.usembassy.helpers.AppHelper;

/**
 * Waits for the first layout where owner.isAdded() holds, removes itself, then shows the special event
 * once.
 */
class MainLayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainScreenFragment owner;

	MainLayoutReadyListener(MainScreenFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onGlobalLayout() {
		if (owner.isAdded()) {
			// Removed before showing so a later layout pass cannot show it again.
			AppHelper.getInstance(owner.rootView.getContext()).removeLayoutListener(owner.rootView.getViewTreeObserver(), this);
			owner.showSpecialEvent();
		}
	}
}
