/*
 * Listens to the 300 ms fade-out of the guide container started by
 * PhotoFragment.hideGuideContainer. When that fade ends it removes the guide fragment; start,
 * cancel and repeat do nothing.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;

class GuideHideListener implements Animator.AnimatorListener {

    final PhotoFragment fragment;

    GuideHideListener(PhotoFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // The fragment may have been detached during the fade, and its fragment manager should not
        // be touched then.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.removeGuideFragment();
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

}
