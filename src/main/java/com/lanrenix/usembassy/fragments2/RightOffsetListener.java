/*
 * Computes the swipe list's right offset from the screen width, the meter ratio and the update
 * meter layout's measured width. It does this on the first layout pass after the listener is
 * registered.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.libraries.SwipeListView.SwipeListView;

class RightOffsetListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final FileManagerFragment fragment;
	/**
	 * Global layout callbacks fire on every pass; this flag limits the work to the first one, and
	 * the listener is never removed.
	 */
	private boolean laidOut;
	final RelativeLayout layout;
	
	RightOffsetListener(final FileManagerFragment fragment,
			final RelativeLayout layout) {
		this.fragment = fragment;
		this.layout = layout;
		laidOut = false;
	}
	
	@Override
	public void onGlobalLayout() {
		if (laidOut) {
			return;
		} else {
			laidOut = true;
			SwipeListView swipeList;
			swipeList = (SwipeListView) fragment.rootView.findViewById(
					R.id.file_manager_layout_swipe_list_view);
			if (swipeList == null) {
				return;
			} else {
				final int width = fragment.getScreenWidth();
				final double meterRatio = fragment.getMeterRatio();
				final double meterWidth
						= ((double) width) * meterRatio;
				final int layoutWidth = layout.getWidth();
				// In landscape, a 1920 px screen and a 300 px layout give 1920 × 2/3 − 300 = 980.
				final float rightOffset = (float) (meterWidth - layoutWidth);
				swipeList.setOffsetRight(rightOffset);
			}
		}
	}

}
