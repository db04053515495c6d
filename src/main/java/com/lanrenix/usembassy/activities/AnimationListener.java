package com.lanrenix.usembassy.activities;

/**
 * Reports the end of animation step 1 to the activity.
 */
class AnimationListener implements com.f.a.b {

    final MainActivity activity;

    AnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.f.a.a_2 animation) {
    }

    @Override
    public void b(com.f.a.a_2 animation) {
        // Only this callback does anything; the others are left empty on purpose.
        activity.onAnimationStepEnd(1);
    }

    @Override
    public void c(com.f.a.a_2 animation) {
    }

    @Override
    public void d(com.f.a.a_2 animation) {
    }
}
