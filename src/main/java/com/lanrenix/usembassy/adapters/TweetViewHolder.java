/*
 * Holds one inflated tweet row. It looks up the image, author, target, date and message views once
 * at construction, so each bind reuses them through the getters instead of searching the layout
 * again.
 */
package com.lanrenix.usembassy.adapters;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.layouts.CustomTextView;

public class TweetViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Each is null if the layout has no view with the matching id, and callers use them without
     * checking.
     */
    private CustomTextView authorView, targetView, dateView, messageView;
    private ImageView imageView;
    private RelativeLayout layout;

    public TweetViewHolder(final RelativeLayout layout)
    {
        super(layout);

        // Kept because TweetPreDrawListener reads its width and bindTweet sets the row's click
        // listener on it.
        this.layout = layout;

        imageView = (ImageView) layout.findViewById(R.id.tweetViewImageView);
        authorView = (CustomTextView) layout.findViewById(R.id.tweetViewAuthorView);
        targetView = (CustomTextView) layout.findViewById(R.id.tweetViewTargetView);
        dateView = (CustomTextView) layout.findViewById(R.id.tweetViewDateView);
        messageView = (CustomTextView) layout.findViewById(R.id.tweetViewMessageView);
    }

    public CustomTextView getAuthorView() {return authorView;}
    public CustomTextView getTargetView() {return targetView;}
    public CustomTextView getDateView() {return dateView;}
    public CustomTextView getMessageView() {return messageView;}
    public RelativeLayout getLayout() {return layout;}
    public ImageView getImageView() {return imageView;}
}
