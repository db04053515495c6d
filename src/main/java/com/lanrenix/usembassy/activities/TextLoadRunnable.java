/*
 * For one text item and index, builds a text animator and a title animator through MainActivity's
 * static helpers, joins them into one set and starts it.
 */
package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.TextItem;
import com.lanrenix.usembassy.exceptions.AppException;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class TextLoadRunnable implements Runnable {

    final MainActivity activity;
    final TextItem text;
    final int index;

    TextLoadRunnable(final MainActivity activity,
                        final TextItem text,
                        final int index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }

    @Override
    public void run() {
        // An AppException from either creation skips the chain completely. The error is only
        // printed, no animation starts, and so no listeners attached to them ever fire.
        try {
            final ObjectAnimator listAnimator = MainActivity.createTextAnimator(this.activity, this.text, this.index);
            final ObjectAnimator titleAnimator = MainActivity.createTitleAnimator(this.activity, this.text, this.index);
            // The text animator runs first and the title animator second.
            final AnimatorSet chain = MainActivity.chainAnimators(this.activity, listAnimator, titleAnimator);
            chain.start();
        } catch (final AppException exception) {
            exception.printStackTrace();
        }
    }
}
