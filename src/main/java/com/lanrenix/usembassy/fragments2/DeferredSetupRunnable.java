package com.lanrenix.usembassy.fragments2;

/**
 * Runnable that refreshes the title and the swipe layout and then
 * hides the progress bar.
 */
class DeferredSetupRunnable implements Runnable {

	final FileManagerFragment fragment;
	
	DeferredSetupRunnable(final FileManagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// Does nothing when isAdded() is false, so the fragment's views are not touched.
		if (!fragment.isAdded()) {
			return;
		} else {
			fragment.setTitleText();
			fragment.setupSwipeList();
			fragment.setupSwipeButtons();
			fragment.hideProgress();
		}
	}

}
