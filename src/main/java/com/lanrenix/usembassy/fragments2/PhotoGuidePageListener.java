package com.lanrenix.usembassy.fragments2;

import android.support.v4.view.dh;

/** This page change listener notifies the photo guide fragment of page changes. */
class PhotoGuidePageListener implements dh {

    /** Constructor. */
    PhotoGuidePageListener(PhotoGuideFragment parent) {
        owner = parent;
    }

    /** Notify the parent photo guide fragment of a page change. */
	@Override
	public void a(int position) {
        // Only the page-selected callback is forwarded. Scroll and state changes are ignored.
        owner.onPageChanged(position);
	}

    /** Do nothing. */
    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    /** Do nothing. */
    @Override
    public void b(int value) {
    }

    /** The parent photo guide fragment. */
    private final PhotoGuideFragment owner;

}
