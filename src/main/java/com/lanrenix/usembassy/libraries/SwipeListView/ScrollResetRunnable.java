/*
 * Re-enables swiping on the SwipeTouchListener reached through its ListScrollListener owner.
 */
package com.lanrenix.usembassy.libraries.SwipeListView;

class ScrollResetRunnable implements Runnable {

	final ListScrollListener owner;

	ScrollResetRunnable(ListScrollListener owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.setSwipeEnabled(true);
	}

}
