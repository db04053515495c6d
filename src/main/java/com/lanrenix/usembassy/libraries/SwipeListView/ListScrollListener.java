/*
 * Tracks list scrolling for owner: onFirstItemVisible and onLastItemVisible fire once each time
 * the list reaches its top or bottom. Swiping is disabled while the user drags the list. When
 * scrolling stops, the touched position is cleared, the swipe is reported finished and a delayed
 * re-enable is posted.
 */
package com.lanrenix.usembassy.libraries.SwipeListView;

import android.os.Handler;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

	final SwipeTouchListener owner;
	private boolean atTop;
	private boolean atBottom;

	ListScrollListener(SwipeTouchListener owner) {
		this.owner = owner;
		atTop = false;
		atBottom = false;
	}

	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// atTop clears only once the second item becomes the first visible one, so the callback
		// does not repeat while item 0 stays on screen.
		if (atTop) {
			if (firstVisibleItem == 1) {
				atTop = false;
			}
		} else {
			if (firstVisibleItem == 0) {
				atTop = true;
				owner.swipeCallback.onFirstItemVisible();
			}
		}
		
		if (atBottom) {
			if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
				atBottom = false;
			}
		} else {
			if (firstVisibleItem + visibleItemCount >= totalItemCount) {
				atBottom = true;
				owner.swipeCallback.onLastItemVisible();
			}
		}
	}

	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		owner.setSwipeEnabled(scrollState != SCROLL_STATE_TOUCH_SCROLL);
		if (owner.resetOnScroll && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			owner.resetItems();
		}
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			owner.scrolling = true;
			owner.setSwipeEnabled(false);
		}
		if (scrollState != SCROLL_STATE_FLING && scrollState != SCROLL_STATE_TOUCH_SCROLL) {
			owner.scrolling = false;
			owner.touchedPosition = -1;
			owner.swipeCallback.onSwipeFinished();
			// ScrollResetRunnable turns swiping back on after 500 ms; new Handler() binds to the
			// calling thread's Looper.
			new Handler().postDelayed(new ScrollResetRunnable(this), 500);
		}
	}
	
}
