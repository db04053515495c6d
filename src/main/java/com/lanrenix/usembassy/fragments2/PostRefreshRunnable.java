/*
 * Last refresh step: hides the main progress layout, but only if the fragment is still attached.
 */
package com.lanrenix.usembassy.fragments2;

class PostRefreshRunnable implements Runnable {
	final LegendRefreshRunnable refreshRunnable;

	PostRefreshRunnable(LegendRefreshRunnable lrr) {
		this.refreshRunnable = lrr;
	}

	@Override
	public void run() {
		if (refreshRunnable.fragment.isAdded()) {
			refreshRunnable.fragment.hideMainProgress();
		}
	}
}
