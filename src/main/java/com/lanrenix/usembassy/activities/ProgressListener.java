package com.lanrenix.usembassy.activities;

import com.nineoldandroids.animation.Animator;


/**
 * Task listener that shows page 1 once the task completes.
 */
class ProgressListener implements Animator.AnimatorListener {

    final MainActivity activity;

    ProgressListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animator task) {
        // Only completion reacts. Errors, starts and cancels are ignored, so a failed task never
        // changes the page.
        this.activity.displayPage(1);
    }

    @Override
    public void onAnimationRepeat(final Animator task) {
    }

    @Override
    public void onAnimationStart(final Animator task) {
    }

    @Override
    public void onAnimationCancel(final Animator task) {
    }
}
