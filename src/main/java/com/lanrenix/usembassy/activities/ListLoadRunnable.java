package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.ListLayout;
import com.lanrenix.usembassy.exceptions.AppException;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Loads a list item and its title as one chain, for the given index.
 */
class ListLoadRunnable implements Runnable {

    final MainActivity activity;
    final ListLayout list;
    final int index;

    ListLoadRunnable(final MainActivity activity,
                        final ListLayout list,
                        final int index) {
        this.activity = activity;
        this.list = list;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // If creating either animator throws, nothing runs, because the chain is never built.
            final ObjectAnimator listAnimator = MainActivity.createListAnimator(this.activity, this.list, this.index);
            // The title animator has no listener, so only the end of the list animator makes the
            // switch.
            final ObjectAnimator titleAnimator = MainActivity.createTitleAnimator(this.activity, this.list, this.index);
            // The list animator comes first in the chain and the title animator second.
            final AnimatorSet chain = MainActivity.chainAnimators(this.activity, listAnimator, titleAnimator);
            // The list listener fires when the 150 ms fade-out ends, while the title fades in. The
            // whole chain takes 300 ms.
            chain.start();
        } catch (final AppException exception) {
            // Failures are only printed, and the UI gets no signal that the load failed.
            exception.printStackTrace();
        }
    }
}
