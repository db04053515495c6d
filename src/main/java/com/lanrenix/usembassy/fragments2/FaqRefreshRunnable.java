package com.lanrenix.usembassy.fragments2;

/**
 * Refreshes the title and rows of the fragment, but only when isAdded() holds.
 */
class FaqRefreshRunnable implements Runnable {
	final FaqFragment fragment;
	
	FaqRefreshRunnable(FaqFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (this.fragment.isAdded()) {
			this.fragment.updateTitle();
			this.fragment.buildFaqItems();
			this.fragment.hideProgress();
		}
	}
}
