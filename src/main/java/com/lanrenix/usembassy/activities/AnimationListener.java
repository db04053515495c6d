/*
 * Animator listener that reacts only to the end of an animation: it tells the activity that step 1
 * has finished. The start, cancel and repeat callbacks do nothing.
 */
package com.lanrenix.usembassy.activities;

import com.nineoldandroids.animation.Animator;

class AnimationListener implements Animator.AnimatorListener {

    final MainActivity activity;

    AnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.onAnimationStepEnd(1);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
