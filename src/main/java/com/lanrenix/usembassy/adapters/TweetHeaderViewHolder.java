/*
 * Holds the header row view shown at position 0, which never gets bound to data.
 */
package com.lanrenix.usembassy.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TweetHeaderViewHolder extends RecyclerView.ViewHolder
{
    public TweetHeaderViewHolder(final View itemView)
    {
        super(itemView);
    }
}
