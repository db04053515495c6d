/*
 * Animator listener that acts only when an animation ends; the other three callbacks do nothing.
 * At the end it asks the activity to open a layout for the item's count, and the answer decides
 * the next step.
 */
package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.PassportTrackingLayout;
import com.nineoldandroids.animation.Animator;

final class PassportTrackingOpenListener implements Animator.AnimatorListener
{
    final MainActivity activity;
    final PassportTrackingLayout item;

    PassportTrackingOpenListener(MainActivity activity, PassportTrackingLayout item)
    {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        // When openLayout returns true, a PassportTrackingMenuCloseListener is registered before
        // toggling, so the follow-up waits for the menu to close. Otherwise onLayoutOpened runs at
        // once.
        if (this.activity.openLayout(this.item.getItemCount()))
        {
            this.activity.slidingMenu.setOnClosedListener(new PassportTrackingMenuCloseListener(this));
            this.activity.slidingMenu.toggle();
            return;
        }
        this.activity.onLayoutOpened();
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }
}
