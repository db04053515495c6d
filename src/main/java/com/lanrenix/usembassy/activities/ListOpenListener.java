/*
 * When the animation ends, asks the activity to open the layout given by the list item's item
 * count. If openLayout returns true, completion waits for the sliding menu to close; otherwise the
 * general and the list-specific completion calls run at once.
 */
package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.ListLayout;
import com.nineoldandroids.animation.Animator;

class ListOpenListener implements Animator.AnimatorListener {

    final MainActivity activity;
    final ListLayout item;

    ListOpenListener(MainActivity activity, ListLayout item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.openLayout(item.getItemCount())) {
            // Once the menu closes, ListMenuCloseListener makes the same two completion calls in
            // the same order, then unregisters itself.
            activity.slidingMenu.setOnClosedListener(new ListMenuCloseListener(this));
            activity.slidingMenu.toggle();
        } else {
            activity.onLayoutOpened();
            activity.onListLayoutOpened();
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
