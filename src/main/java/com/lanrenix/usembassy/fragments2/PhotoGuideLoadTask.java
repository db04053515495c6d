package com.lanrenix.usembassy.fragments2;

/** This runnable shows the photo guide pager. */
class PhotoGuideLoadTask implements Runnable {

    /** Constructor. */
    PhotoGuideLoadTask(PhotoGuideFragment parent) {
        owner = parent;
    }

    /** Show the photo guide pager. */
    @Override
    public void run() {
        // The fragment may have been detached before the posted task runs. This assumes adapter is
        // non-null, which holds only after setupViewPager has succeeded.
        if (owner.isAdded()) {
            owner.adapter.notifyDataSetChanged();
            owner.hideProgressBar();
        }
    }

    /** The parent photo guide fragment. */
    private final PhotoGuideFragment owner;

}
