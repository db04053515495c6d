package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.listeners.CompletionCallback;

/** This pager listener notifies the photo guide that the pager is ready. */
class PhotoGuidePagerListener implements CompletionCallback {

    /** Constructor. */
    PhotoGuidePagerListener(PhotoGuideFragment parent) {
        owner = parent;
    }

    /** Notify the photo guide that the pager is ready. */
    @Override
    public void onComplete() {
        // Called when the pager adapter signals completion. It hides the progress bar and may fade
        // the layout in.
        owner.onPagerReady();
    }

    /** The parent photo guide fragment. */
    private final PhotoGuideFragment owner;

}
