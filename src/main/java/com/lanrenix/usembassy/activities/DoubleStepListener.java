/*
 * Animator listener that, when an animation ends, tells the activity that step 1 and then step 2
 * have finished. The other callbacks do nothing.
 */
package com.lanrenix.usembassy.activities;

import com.nineoldandroids.animation.Animator;

class DoubleStepListener implements Animator.AnimatorListener {

    final MainActivity activity;

    DoubleStepListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Step 1 is reported first, the same report the single-step listener gives.
        activity.onAnimationStepEnd(1);
        activity.onAnimationStepEnd(2);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
