/*
 * Listens to the 300 ms fade-in of the guide switch started by PhotoFragment.showGuideSwitch. Only
 * when that fade ends does the switch become clickable again; the other callbacks do nothing.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;

class GuideShowListener implements Animator.AnimatorListener {

    final PhotoFragment fragment;

    GuideShowListener(PhotoFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skips the work if the fragment was detached while the fade ran.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.enableGuideSwitch();
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

}
