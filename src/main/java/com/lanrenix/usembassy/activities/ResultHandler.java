package com.lanrenix.usembassy.activities;

import android.os.Handler;
import android.os.Message;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Chains the job given at construction in front of the activity's current job.
 */
class ResultHandler extends Handler {

    final MainActivity activity;
    final ObjectAnimator task;

    ResultHandler(final MainActivity activity, final ObjectAnimator task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void handleMessage(final Message msg) {
        // The current job is read when the message arrives, not when the handler is built.
        final ObjectAnimator listJob = this.activity.getCurrentJob();
        // This job runs first and the current job second.
        final AnimatorSet chain = MainActivity.chainJobs(this.activity, this.task, listJob);
        MainActivity.runChain(this.activity, chain);
        chain.start();
    }
}
