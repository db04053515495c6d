package com.lanrenix.usembassy.activities;

import android.os.Handler;
import android.os.Message;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Chains the animator given at construction in front of the activity's current animator.
 */
class ResultHandler extends Handler {

    final MainActivity activity;
    final ObjectAnimator pending;

    ResultHandler(final MainActivity activity, final ObjectAnimator pending) {
        this.activity = activity;
        this.pending = pending;
    }

    @Override
    public void handleMessage(final Message msg) {
        // The current animator is read when the message arrives, not when the handler is built.
        final ObjectAnimator listAnimator = this.activity.createCurrentAnimator();
        // This animator runs first and the current animator second.
        final AnimatorSet chain = MainActivity.chainAnimators(this.activity, this.pending, listAnimator);
        this.activity.prepareAnimatorSet(chain);
        chain.start();
    }
}
