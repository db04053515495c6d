/*
 * Feeds a RecyclerView with one header row followed by one row per Tweet. Position 0 gets the
 * header type and holder, and any position p > 0 shows tweets[p - 1]. Binding a tweet row sets the
 * author, a localized short date and the message with hashtags and mentions coloured. It then
 * starts an asynchronous image load and defers sizing the target text to a pre-draw listener. Taps
 * go to the callback supplied through TweetsAdapterBuilder.
 */
package com.lanrenix.usembassy.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.objects.Tweet;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TweetsAdapter extends RecyclerView.Adapter
{
    /**
     * View type ids: the header type is returned only for position 0.
     */
    private static int HEADER_VIEW_TYPE = 0, TWEET_VIEW_TYPE = 1;
    private static String HASHTAG_PATTERN = "#(\\w+)", MENTION_PATTERN = "@(\\w+)";

    /**
     * Holds Tweet objects, which bindTweet casts back to Tweet.
     */
    private ArrayList tweets;

    /**
     * Package-private so TweetClickListener can reach it through the adapter.
     */
    TweetClickCallback listener;

    TweetsAdapter(final TweetsAdapterBuilder builder)
    {
        tweets = builder.tweets;
        listener = builder.listener;
    }

    /**
     * Adds a colour span to the given SpannableString in place for every match, then returns that
     * same object.
     */
    private SpannableString highlightMatches(final SpannableString text, final Pattern pattern, final Context context)
    {
        final Matcher matcher = pattern.matcher(text);

        while (matcher.find())
        {
            final int start = matcher.start(), end = matcher.end();

            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.twitterFragmentMessageTags)), start, end, 0);
        }

        return text;
    }

    /**
     * "EN" gives month/day, for example 03/14. Any other language gives day.month, for example
     * 14.03, and both use the AppHelper locale.
     */
    private String formatDate(final Date date, final Context context)
    {
        SimpleDateFormat formatter = null;

        if (com.lanrenix.usembassy.helpers.AppHelper.getInstance(context).getLanguage().equals("EN"))
        {
            formatter = new SimpleDateFormat("MM/dd", com.lanrenix.usembassy.helpers.AppHelper.getInstance(context).getLocale());
        }
        else
        {
            formatter = new SimpleDateFormat("dd.MM", com.lanrenix.usembassy.helpers.AppHelper.getInstance(context).getLocale());
        }

        return formatter.format(date);
    }

    private void bindTweet(final TweetViewHolder holder, final int position)
    {
        try
        {
            // position 0 holds the header, so tweets start at 1.
            final Tweet tweet = (Tweet) tweets.get(position - 1);

            holder.getAuthorView().setText(tweet.getAuthor());

            String date = null;
            date = formatDate(tweet.getDate(), holder.getTargetView().getContext());
            holder.getDateView().setText(date);

            SpannableString message = new SpannableString(tweet.getMessage());

            // The two passes add spans to the same string, so hashtags and mentions both end up
            // coloured.
            message = highlightMatches(message, Pattern.compile(HASHTAG_PATTERN), holder.getLayout().getContext());
            message = highlightMatches(message, Pattern.compile(MENTION_PATTERN), holder.getLayout().getContext());
            holder.getMessageView().setText(message);

            // A recycled row first drops its old image and any pending load for this ImageView.
            // Otherwise a late load for an earlier tweet could land in this row.
            holder.getImageView().setImageDrawable(null);
            ImageLoader.getInstance().cancelDisplayTask(holder.getImageView());
            ImageLoader.getInstance().displayImage(tweet.getImageURL().toExternalForm(), holder.getImageView());

            // Each bind registers a new listener, and each listener removes itself after its first
            // pre-draw.
            holder.getDateView().getViewTreeObserver().addOnPreDrawListener(new TweetPreDrawListener(this, holder, tweet));
            // The position is captured at bind time and converted to a tweet index when the row is
            // tapped.
            holder.getLayout().setOnClickListener(new TweetClickListener(this, position));
        }
        catch (final Exception e)
        {
            // Any failure leaves the row partly bound and is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {return tweets.size() + 1;}

    @Override
    public int getItemViewType(final int position)
    {
        int viewType = position == 0 ? HEADER_VIEW_TYPE : TWEET_VIEW_TYPE;

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        RecyclerView.ViewHolder holder = null;

        // Any view type other than the header gets a tweet row.
        if (viewType == HEADER_VIEW_TYPE)
        {
            final LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.tweet_header_view_layout, parent, false);

            holder = new TweetHeaderViewHolder(layout);
        }
        else
        {
            final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.tweet_view_layout, parent, false);

            holder = new TweetViewHolder(layout);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        try
        {
            // Header holders are left unbound.
            if (holder instanceof TweetViewHolder) bindTweet((TweetViewHolder) holder, position);
        }
        catch(final Exception e)
        {
            e.printStackTrace();
        }
    }
}
