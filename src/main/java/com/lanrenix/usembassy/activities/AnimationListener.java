package com.lanrenix.usembassy.activities;

/**
 * Reports the end of animation step 1 to the activity.
 */
class AnimationListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final MainActivity activity;

    AnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Only this callback does anything; the others are left empty on purpose.
        activity.onAnimationStepEnd(1);
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
