package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.ListLayout;
import com.lanrenix.usembassy.exceptions.AppException;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Loads a list item and its title as one chain, for the given index.
 */
class ContentLoadRunnable implements Runnable {

    final MainActivity activity;
    final ListLayout content;
    final int index;

    ContentLoadRunnable(final MainActivity activity,
                        final ListLayout content,
                        final int index) {
        this.activity = activity;
        this.content = content;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // If creating either job throws, nothing runs, because the chain is never built.
            final ObjectAnimator listJob = MainActivity.createListJob(this.activity, this.content, this.index);
            final ObjectAnimator titleJob = MainActivity.createTitleJob(this.activity, this.content, this.index);
            // The list job comes first in the chain and the title job second.
            final AnimatorSet chain = MainActivity.chainJobs(this.activity, listJob, titleJob);
            chain.start();
        } catch (final AppException exception) {
            // Failures are only printed, and the UI gets no signal that the load failed.
            exception.printStackTrace();
        }
    }
}
