/*
 * Does the one-time setup for a FAQ row other than the last, after its answer's first layout pass:
 * it attaches the click listener and hides the answer. It also holds the row's views for
 * FaqItemClickListener.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.layouts.CustomTextView;

class FaqItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final FaqFragment fragment;
	
	final RelativeLayout questionLayout;
	final View nextDivider;
	final RelativeLayout answerLayout;
	final CustomTextView titleView;
	final ImageView arrowView;
	
	/**
	 * Guards against repeated global-layout callbacks, since the listener is never removed.
	 */
	private boolean initialized;
	
	FaqItemLayoutListener(FaqFragment fragment, RelativeLayout questionLayout, View nextDivider, RelativeLayout answerLayout, CustomTextView titleView, ImageView arrowView) {
		this.fragment = fragment;
		
		this.questionLayout = questionLayout;
		this.nextDivider = nextDivider;
		this.answerLayout = answerLayout;
		this.titleView = titleView;
		this.arrowView = arrowView;
		
		this.initialized = false; 
	}

	@Override
	public void onGlobalLayout() {
		if (!this.initialized) {
			this.initialized = true;

			this.questionLayout.setOnClickListener(new FaqItemClickListener(this));
			// The answer has already been laid out visible once, so it keeps a height that the
			// click listener reads via getHeight() when the row opens.
			this.answerLayout.setVisibility(View.GONE);
		}
	}
}
