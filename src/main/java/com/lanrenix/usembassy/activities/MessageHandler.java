package com.lanrenix.usembassy.activities;

import android.os.Handler;
import android.os.Message;

/**
 * When a message arrives, joins the pending animator with a freshly built one and starts them
 * together.
 */
class MessageHandler extends Handler {

    final MainActivity activity;
    final com.f.a.s pending;

    MessageHandler(MainActivity activity, com.f.a.s pending) {
        this.activity = activity;
        this.pending = pending;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        // The current animator is built when the message is handled, not when the handler is
        // created, so it reflects the state at that moment.
        final com.f.a.s current = activity.createCurrentAnimator();
        com.f.a.d set = activity.combineAnimators(pending, current);
        activity.prepareAnimatorSet(set);
        set.a();
    }
}
