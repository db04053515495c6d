/*
 * For one contact layout and index, builds a list animator and a title animator through
 * MainActivity's static helpers, joins them into one set and starts it.
 */
package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.ContactLayout;
import com.lanrenix.usembassy.exceptions.AppException;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class ContactLoadRunnable implements Runnable {

    final MainActivity activity;
    final ContactLayout contact;
    final int index;

    ContactLoadRunnable(final MainActivity activity,
                        final ContactLayout contact,
                        final int index) {
        this.activity = activity;
        this.contact = contact;
        this.index = index;
    }

    @Override
    public void run() {
        // An AppException from either creation skips the chain entirely. The error is only
        // printed, no animation starts, and so no load listener attached to them fires.
        try {
            final ObjectAnimator listAnimator = MainActivity.createContactAnimator(this.activity, this.contact, this.index);
            final ObjectAnimator titleAnimator = MainActivity.createTitleAnimator(this.activity, this.contact, this.index);
            // The contact animator runs first and the title animator second.
            final AnimatorSet chain = MainActivity.chainAnimators(this.activity, listAnimator, titleAnimator);
            chain.start();
        } catch (final AppException exception) {
            exception.printStackTrace();
        }
    }
}
