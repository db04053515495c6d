/*
 * After an animation ends, asks the activity to open a layout sized by the text model's item
 * count. If it opens, a close listener that restores the main panel is registered and then the
 * menu is toggled. Otherwise the panel is cleared and the main panel is shown.
 */
package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.TextItem;
import com.nineoldandroids.animation.Animator;


class TextLoadListener implements Animator.AnimatorListener {

    final MainActivity activity;
    final TextItem model;

    TextLoadListener(final MainActivity activity, final TextItem model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (this.activity.openLayout(this.model.getItemCount())) {
            this.activity.slidingMenu.setOnClosedListener(
                    new TextCloseListener(this));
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
