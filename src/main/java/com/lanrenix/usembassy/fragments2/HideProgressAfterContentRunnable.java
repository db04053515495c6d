/*
 * Hides the fragment's progress bar after a refresh rebuild, but only if the fragment is still
 * attached. It reaches the fragment through the ShowContentRunnable that posted it.
 */
package com.lanrenix.usembassy.fragments2;

class HideProgressAfterContentRunnable implements Runnable {

	final ShowContentRunnable owner;
	
	@Override
	public void run() {
		if(owner.fragment.isAdded()) {
			owner.fragment.hideProgressBar();
		}
	}
	
	HideProgressAfterContentRunnable(ShowContentRunnable owner) {
		this.owner = owner;
	}

}
