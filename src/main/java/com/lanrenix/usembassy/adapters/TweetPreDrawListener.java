/*
 * Sizes and fills the target text of a tweet row just before it is drawn, once the row width and
 * the target view's x position are known. It removes itself after running once.
 */
package com.lanrenix.usembassy.adapters;

import android.view.ViewTreeObserver;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.objects.Tweet;

class TweetPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    final TweetsAdapter adapter;

    final TweetViewHolder holder;
    final Tweet tweet;

    TweetPreDrawListener(final TweetsAdapter adapter, final TweetViewHolder holder, final Tweet tweet)
    {
        this.adapter = adapter;

        this.holder = holder;
        this.tweet = tweet;
    }

    @Override
    public boolean onPreDraw()
    {
        final int leftMargin = holder.getTargetView().getContext().getResources().getDimensionPixelSize(R.dimen.twitterFragmentDateLeftMargin);
        final int rightMargin = holder.getTargetView().getContext().getResources().getDimensionPixelSize(R.dimen.twitterFragmentViewsRightMargin);
        final int dateWidth = holder.getTargetView().getContext().getResources().getDimensionPixelSize(R.dimen.twitterFragmentTweetDateWidth);

        // the target text may use the row width left of the date and margins.
        final int targetWidth = (int) (holder.getLayout().getWidth() - holder.getTargetView().getX() - dateWidth - leftMargin - rightMargin);

        // For example, with a 1080 px row, the target at x = 300, a 150 px date and 16 px margins
        // on both sides, the width is 1080 - 300 - 150 - 16 - 16 = 598.
        holder.getTargetView().setMaxWidth(targetWidth);
        holder.getTargetView().setText(tweet.getTarget());

        // The listener is removed from the date view's observer, which is where bindTweet
        // registered it.
        holder.getDateView().getViewTreeObserver().removeOnPreDrawListener(this);

        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
