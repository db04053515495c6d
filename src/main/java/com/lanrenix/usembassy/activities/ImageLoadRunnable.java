package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.ui.LayoutProvider;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Runs the layout job for the given provider and index.
 */
class ImageLoadRunnable implements Runnable {

    final MainActivity activity;
    final LayoutProvider image;
    final int index;

    ImageLoadRunnable(final MainActivity activity,
                      final LayoutProvider image,
                      final int index) {
        this.activity = activity;
        this.image = image;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // If job creation throws, nothing runs and the exception is only printed.
            final ObjectAnimator titleJob = MainActivity.createLayoutJob(this.activity, this.image, this.index);
            titleJob.start();
        } catch (final AppException exception) {
            exception.printStackTrace();
        }
    }
}
