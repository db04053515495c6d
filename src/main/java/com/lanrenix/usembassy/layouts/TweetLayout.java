package com.lanrenix.usembassy.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A clickable tile of the news list.
 */
public class TweetLayout extends RelativeLayout {

	public TweetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Clickable, so the tile takes presses and shows a pressed state itself.
		setClickable(true);
	}
}
