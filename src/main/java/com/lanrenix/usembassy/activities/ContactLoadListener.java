package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.ContactLayout;
import com.nineoldandroids.animation.Animator;


/**
 * Runs when a contact section load finishes and picks an immediate or deferred panel switch from
 * its sort order.
 */
class ContactLoadListener implements Animator.AnimatorListener {

    final MainActivity activity;
    final ContactLayout section;

    ContactLoadListener(final MainActivity activity, final ContactLayout section) {
        this.activity = activity;
        this.section = section;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // An available sort order defers clearing and showing the main panel until the menu has
        // closed.
        if (this.activity.openLayout(this.section.getItemCount())) {
            // The close listener removes itself after firing once.
            this.activity.slidingMenu.setOnClosedListener(
                    new ContactCloseListener(this));
            this.activity.slidingMenu.toggle();
        } else {
            this.activity.clearPanel();
            this.activity.showMainPanel();
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public void onAnimationStart(final Animator animation) {
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
    }
}
