package com.lanrenix.usembassy.views;

import android.content.Context;
import android.text.util.Linkify;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.layouts.CustomTextView;

/**
 * Lays out an answer's (or an event description's) text in a given width, in a layout of its own
 * that the caller places or moves its views from.
 */
public class FaqAnswerView {
	private final Context context;
	private final int contentWidth;
	private final boolean linksClickable;

	/**
	 * @param contentWidth the width of the text in pixels
	 * @param layoutId the layout that the text belongs to (0: none); the text does not depend on it
	 * @param linksClickable whether web addresses in the text are links
	 */
	public FaqAnswerView(Context context, int contentWidth, int layoutId, boolean linksClickable) {
		// layoutId is not kept.
		this.context = context;
		this.contentWidth = contentWidth;
		this.linksClickable = linksClickable;
	}

	public RelativeLayout createLayout(String text) {
		RelativeLayout layout = new RelativeLayout(context);
		CustomTextView textView = new CustomTextView(context);
		textView.setTextColor(context.getResources().getColor(R.color.text_dark));
		// getDimension already gives pixels, so the size is set in px to avoid scaling twice.
		textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_normal));
		// Set before setText, because the auto-link mask takes effect when text is set.
		if (linksClickable) textView.setAutoLinkMask(Linkify.WEB_URLS);
		textView.setText(text);
		// The width is fixed and the height wraps, so the lines break at contentWidth.
		layout.addView(textView, new RelativeLayout.LayoutParams(contentWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}
}
