package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.FaqLayout;
import com.lanrenix.usembassy.exceptions.AppException;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Runs a single FAQ animator for the given index, with no title animator.
 */
class FaqLoadRunnable implements Runnable {

    final MainActivity activity;
    final FaqLayout faq;
    final int index;

    FaqLoadRunnable(final MainActivity activity,
                         final FaqLayout faq,
                         final int index) {
        this.activity = activity;
        this.faq = faq;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // If animator creation fails, nothing runs and the error is only printed.
            final ObjectAnimator listAnimator = MainActivity.createFaqAnimator(this.activity, this.faq, this.index);
            // The fade-out takes 150 ms. FaqLoadListener makes the switch at its end, with the
            // container fully transparent.
            listAnimator.start();
        } catch (final AppException exception) {
            exception.printStackTrace();
        }
    }
}
