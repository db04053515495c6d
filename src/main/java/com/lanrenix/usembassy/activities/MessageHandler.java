/*
 * Handler that ignores the contents of each message it receives. It joins the animator given at
 * construction with a new current animator from the activity, prepares the resulting set and
 * starts it.
 */
package com.lanrenix.usembassy.activities;

import android.os.Handler;
import android.os.Message;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class MessageHandler extends Handler {

    final MainActivity activity;
    final ObjectAnimator pending;

    MessageHandler(MainActivity activity, ObjectAnimator pending) {
        this.activity = activity;
        this.pending = pending;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        // The current animator is created when the message is handled, not when the handler is
        // constructed.
        final ObjectAnimator current = activity.createCurrentAnimator();
        AnimatorSet set = activity.combineAnimators(pending, current);
        activity.prepareAnimatorSet(set);
        set.start();
    }
}
