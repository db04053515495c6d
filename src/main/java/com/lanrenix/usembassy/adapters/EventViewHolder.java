/*
 * Holds the four subviews of one event row; CalendarEventsAdapter fills them and stores the holder
 * as the row's tag.
 */
package com.lanrenix.usembassy.adapters;

import android.widget.ImageView;

import com.lanrenix.usembassy.layouts.CustomTextView;

class EventViewHolder {
    // Outlets
    CustomTextView dayView;
    CustomTextView hourView;
    ImageView circleImage;
    CustomTextView titleView;
}
