/*
 * When the animation ends, asks the activity to open the layout given by the file-manager item's
 * item count. If openLayout returns true, a FileManagerMenuCloseListener is registered and the
 * sliding menu toggled; otherwise onLayoutOpened is called immediately.
 */
package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.FileManagerLayout;
import com.nineoldandroids.animation.Animator;

class FileManagerOpenListener implements Animator.AnimatorListener {

    final MainActivity activity;
    final FileManagerLayout item;

    FileManagerOpenListener(MainActivity activity, FileManagerLayout item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.openLayout(item.getItemCount())) {
            // The listener is registered before toggle(), so it is already in place if the toggle
            // closes the menu.
            activity.slidingMenu.setOnClosedListener(new FileManagerMenuCloseListener(this));
            activity.slidingMenu.toggle();
        } else {
            activity.onLayoutOpened();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
