package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.TextItem;
import com.nineoldandroids.animation.Animator;


/**
 * Runs when the menu content load finishes; whether to wait for the menu to close depends on the
 * item's sort order.
 */
class MenuLoadListener implements Animator.AnimatorListener {

    final MainActivity activity;
    final TextItem model;

    MenuLoadListener(final MainActivity activity, final TextItem model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onAnimationEnd(final Animator task) {
        // If the sort order is available, the panel switch waits until the menu has closed;
        // otherwise it happens at once.
        if (this.activity.openLayout(this.model.getItemCount())) {
            // The close listener clears itself after one use, so later menu closes don't switch
            // panels again.
            this.activity.menu.setOnClosedListener(
                    new MenuCloseListener(this));
            this.activity.menu.toggle();
        } else {
            this.activity.clearPanel();
            this.activity.showMainPanel();
        }
    }

    @Override
    public void onAnimationRepeat(final Animator task) {
    }

    @Override
    public void onAnimationStart(final Animator task) {
    }

    @Override
    public void onAnimationCancel(final Animator task) {
    }
}
