/*
 * Links the end of the welcome animation to the main screen. Only the end callback acts and the
 * others are empty.
 */
package com.lanrenix.usembassy.activities;

import android.content.Intent;

import com.lanrenix.usembassy.R;
import com.nineoldandroids.animation.Animator;


/**
 * When the animation ends, opens the main screen with the welcome transition.
 */
class WelcomeContinueListener implements Animator.AnimatorListener {

    final WelcomeActivity activity;

    WelcomeContinueListener(final WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        final Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        // The override comes straight after startActivity, so these enter and exit animations
        // replace the default ones for this switch. The welcome activity is not finished here, so
        // it stays beneath the main screen.
        this.activity.overridePendingTransition(
                R.anim.welcome_to_main_screen_animation_enter,
                R.anim.welcome_to_main_screen_animation_exit);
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
