/*
 * Carries out PhotoFragment.refresh's deferred step. If the fragment is still added, it sets the
 * title, replays the guide and hides the progress bar.
 */
package com.lanrenix.usembassy.fragments2;

class PhotoInitRunnable implements Runnable {

    final PhotoFragment fragment;

    PhotoInitRunnable(PhotoFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.setTitle();
            fragment.playGuide();
            fragment.hideMainProgress();
        }
    }

}
