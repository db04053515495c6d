package com.lanrenix.usembassy.activities;

import android.os.Handler;
import android.os.Message;

import com.tasks.core.Chain;
import com.tasks.core.Job;

/**
 * Chains the job given at construction in front of the activity's current job.
 */
class ResultHandler extends Handler {

    final MainActivity activity;
    final Job task;

    ResultHandler(final MainActivity activity, final Job task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void handleMessage(final Message msg) {
        // The current job is read when the message arrives, not when the handler is built.
        final Job listJob = this.activity.getCurrentJob();
        // This job runs first and the current job second.
        final Chain chain = MainActivity.chainJobs(this.activity, this.task, listJob);
        MainActivity.runChain(this.activity, chain);
        chain.execute();
    }
}
