/*
 * Forwards a tap on one tweet row to the adapter's callback.
 */
package com.lanrenix.usembassy.adapters;

import android.view.View;

class TweetClickListener implements View.OnClickListener
{
    final TweetsAdapter adapter;
    final int position;

    TweetClickListener(final TweetsAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view)
    {
        // Row 0 is the header, so adapter position 1 is reported as tweet index 0.
        adapter.listener.onTweetSelected(position - 1);
    }
}
