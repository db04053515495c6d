package com.lanrenix.usembassy.activities;

/**
 * Used where one animation covers two steps, so the activity is told both have ended.
 */
class DoubleStepListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final MainActivity activity;

    DoubleStepListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Steps are reported in order, 1 and then 2.
        activity.onAnimationStepEnd(1);
        activity.onAnimationStepEnd(2);
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
