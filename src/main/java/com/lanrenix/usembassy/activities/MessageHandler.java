package com.lanrenix.usembassy.activities;

import android.os.Handler;
import android.os.Message;

/**
 * When a message arrives, joins the pending animator with a freshly built one and starts them
 * together.
 */
class MessageHandler extends Handler {

    final MainActivity activity;
    final com.nineoldandroids.animation.ObjectAnimator pending;

    MessageHandler(MainActivity activity, com.nineoldandroids.animation.ObjectAnimator pending) {
        this.activity = activity;
        this.pending = pending;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        // The current animator is built when the message is handled, not when the handler is
        // created, so it reflects the state at that moment.
        final com.nineoldandroids.animation.ObjectAnimator current = activity.createCurrentAnimator();
        com.nineoldandroids.animation.AnimatorSet set = activity.combineAnimators(pending, current);
        activity.prepareAnimatorSet(set);
        set.start();
    }
}
