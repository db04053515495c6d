/*
 * After the animation ends, opens a layout sized by the FAQ item count. If it opens, a close
 * listener that clears the panel is registered first and the sliding menu is then toggled. If it
 * does not open, the panel is only cleared and no other panel is shown.
 */
package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.FaqLayout;
import com.nineoldandroids.animation.Animator;


class FaqLoadListener implements Animator.AnimatorListener {

    final MainActivity activity;
    final FaqLayout faq;

    FaqLoadListener(final MainActivity activity, final FaqLayout faq) {
        this.activity = activity;
        this.faq = faq;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (this.activity.openLayout(this.faq.getItemCount())) {
            this.activity.slidingMenu.setOnClosedListener(
                    new FaqCloseListener(this));
            this.activity.slidingMenu.toggle();
        } else {
            this.activity.clearPanel();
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
