/*
 * When the animation ends, asks the activity to open the layout given by the news item's item
 * count. If openLayout returns true, completion waits until the sliding menu closes; otherwise
 * onLayoutOpened is called at once.
 */
package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.NewsItem;
import com.nineoldandroids.animation.Animator;

class ArticleOpenListener implements Animator.AnimatorListener {

    final MainActivity activity;
    final NewsItem item;

    ArticleOpenListener(MainActivity activity, NewsItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.openLayout(item.getItemCount())) {
            // The close listener is registered before toggle(), so it is already in place if the
            // toggle closes the menu.
            activity.slidingMenu.setOnClosedListener(new ArticleMenuCloseListener(this));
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
