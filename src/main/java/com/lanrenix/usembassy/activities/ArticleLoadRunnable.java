package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.TextItem;
import com.lanrenix.usembassy.exceptions.AppException;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Loads a text item and its title as one chain for the given index.
 */
class ArticleLoadRunnable implements Runnable {

    final MainActivity activity;
    final TextItem article;
    final int index;

    ArticleLoadRunnable(final MainActivity activity,
                        final TextItem article,
                        final int index) {
        this.activity = activity;
        this.article = article;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // An exception from either factory stops the chain before anything runs.
            final ObjectAnimator listJob = MainActivity.createTextJob(this.activity, this.article, this.index);
            final ObjectAnimator titleJob = MainActivity.createTitleJob(this.activity, this.article, this.index);
            // The text job runs first and the title job second.
            final AnimatorSet chain = MainActivity.chainJobs(this.activity, listJob, titleJob);
            chain.start();
        } catch (final AppException exception) {
            exception.printStackTrace();
        }
    }
}
