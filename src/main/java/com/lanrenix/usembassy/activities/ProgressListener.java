package com.lanrenix.usembassy.activities;

import com.nineoldandroids.animation.Animator;


/**
 * Animator listener that shows page 1 once the animation ends.
 */
class ProgressListener implements Animator.AnimatorListener {

    final MainActivity activity;

    ProgressListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // Only the end reacts. Repeats, starts and cancels are ignored, so a failed animation never
        // changes the page.
        this.activity.displayPage(1);
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public void onAnimationStart(final Animator animation) {
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
    }
}
