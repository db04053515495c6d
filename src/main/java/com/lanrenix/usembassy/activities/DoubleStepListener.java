package com.lanrenix.usembassy.activities;

/**
 * Used where one animation covers two steps, so the activity is told both have ended.
 */
class DoubleStepListener implements com.f.a.b {

    final MainActivity activity;

    DoubleStepListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.f.a.a_2 animation) {
    }

    @Override
    public void b(com.f.a.a_2 animation) {
        // Steps are reported in order, 1 and then 2.
        activity.onAnimationStepEnd(1);
        activity.onAnimationStepEnd(2);
    }

    @Override
    public void c(com.f.a.a_2 animation) {
    }

    @Override
    public void d(com.f.a.a_2 animation) {
    }
}
