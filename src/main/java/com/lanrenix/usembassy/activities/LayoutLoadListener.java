package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.nineoldandroids.animation.Animator;


/**
 * Applies the provider's layout to the activity once the animator completes.
 */
class LayoutLoadListener implements Animator.AnimatorListener {

    /**
     * This activity is passed, together with the provider, to the static applyLayout helper when
     * the animation ends.
     */
    final MainActivity activity;
    final LayoutProvider layout;

    LayoutLoadListener(final MainActivity activity, final LayoutProvider layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Of the four callbacks only this one acts. Start, repeat and cancel do nothing, so the layout
     * changes only when the animator reports its end.
     */
    @Override
    public void onAnimationEnd(final Animator animation) {
        MainActivity.applyLayout(this.activity, this.layout);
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
