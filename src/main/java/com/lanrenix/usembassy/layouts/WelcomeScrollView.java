package com.lanrenix.usembassy.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.lanrenix.usembassy.adapters.WelcomePagerAdapter;

/**
 * Scroll view of the terms of use: once they are scrolled to their end, the pager adapter's accept
 * button is activated.
 */
public class WelcomeScrollView extends ScrollView {
	private WelcomePagerAdapter adapter;

	public WelcomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWelcomePagerAdapter(WelcomePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
		// The end is reached when the visible bottom (top + height) meets the child's bottom. For
		// example, with height 800 and child bottom 2000, this happens from top 1200. The check is
		// skipped once accept is enabled.
		if (adapter != null && !adapter.isAcceptEnabled() && getChildCount() > 0
				&& top + getHeight() >= getChildAt(0).getBottom()) {
			adapter.activateAcceptButton();
		}
	}
}
