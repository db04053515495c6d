package com.lanrenix.usembassy.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view; callers use it as a plain TextView.
 */
public class CustomTextView extends TextView {

	/**
	 * All three constructors pass straight to TextView, so the view can be built in code or
	 * inflated from XML.
	 */
	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
