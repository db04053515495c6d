/*
 * After an animation ends, asks the activity to open a layout sized by the contact item count. If
 * it opens, a close listener that later restores the main panel is registered and then the sliding
 * menu is toggled. Otherwise the panel is cleared and the main panel is shown straight away.
 */
package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.ContactLayout;
import com.nineoldandroids.animation.Animator;


class ContactLoadListener implements Animator.AnimatorListener {

    final MainActivity activity;
    final ContactLayout contact;

    ContactLoadListener(final MainActivity activity, final ContactLayout contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (this.activity.openLayout(this.contact.getItemCount())) {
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
