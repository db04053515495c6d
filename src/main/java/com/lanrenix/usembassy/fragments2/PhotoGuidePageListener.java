package com.lanrenix.usembassy.fragments2;

import android.support.v4.view.ViewPager;

/** This page change listener notifies the photo guide fragment of page changes. */
class PhotoGuidePageListener implements ViewPager.OnPageChangeListener {

    /** Constructor. */
    PhotoGuidePageListener(PhotoGuideFragment parent) {
        owner = parent;
    }

    /** Notify the parent photo guide fragment of a page change. */
	@Override
	public void onPageSelected(int position) {
        // Only the page-selected callback is forwarded. Scroll and state changes are ignored.
        owner.onPageChanged(position);
	}

    /** Do nothing. */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    /** Do nothing. */
    @Override
    public void onPageScrollStateChanged(int value) {
    }

    /** The parent photo guide fragment. */
    private final PhotoGuideFragment owner;

}
