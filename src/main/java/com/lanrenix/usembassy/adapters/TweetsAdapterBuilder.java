/*
 * Collects the tweet list and tap callback for a TweetsAdapter. build refuses to create an adapter
 * until a callback has been set.
 */
package com.lanrenix.usembassy.adapters;

import java.util.ArrayList;

import lombok.SneakyThrows;

public class TweetsAdapterBuilder
{
    ArrayList tweets;

    TweetClickCallback listener;

    public TweetsAdapterBuilder()
    {
        tweets = new ArrayList();

        listener = null;
    }

    @SneakyThrows
    public TweetsAdapter build()
    {
        if (listener == null)
        {
            // @SneakyThrows lets this checked Exception leave build without a throws clause.
            throw new Exception("Tweets adapter listener not set");
        }

        return new TweetsAdapter(this);
    }

    public void setListener(final TweetClickCallback callback) {listener = callback;}

    /**
     * Stores the list reference itself, which the adapter then uses directly.
     */
    public void setTweets(final ArrayList tweets)
    {
        this.tweets = tweets;
    }
}
