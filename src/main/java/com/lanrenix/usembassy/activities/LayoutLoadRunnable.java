package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.ui.LayoutProvider;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Runs the layout animator for the given provider and index.
 */
class LayoutLoadRunnable implements Runnable {

    final MainActivity activity;
    final LayoutProvider layout;
    final int index;

    LayoutLoadRunnable(final MainActivity activity,
                      final LayoutProvider layout,
                      final int index) {
        this.activity = activity;
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // If animator creation throws, nothing runs and the exception is only printed.
            final ObjectAnimator titleAnimator = MainActivity.createLayoutAnimator(this.activity, this.layout, this.index);
            // The fade-out runs 150 ms, then LayoutLoadListener switches the layout through
            // applyLayout.
            titleAnimator.start();
        } catch (final AppException exception) {
            // No fade ran, so the old layout stays at full alpha.
            exception.printStackTrace();
        }
    }
}
