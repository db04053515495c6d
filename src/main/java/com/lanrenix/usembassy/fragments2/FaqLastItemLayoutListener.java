/*
 * Does the one-time setup for the last FAQ row after its answer's first layout pass: it attaches
 * the click listener and hides the answer. It also holds the views, including the bottom divider,
 * for FaqLastItemClickListener.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.layouts.CustomTextView;

class FaqLastItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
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
	
	FaqLastItemLayoutListener(FaqFragment fragment, RelativeLayout questionLayout, View nextDivider, RelativeLayout answerLayout, CustomTextView titleView, ImageView arrowView) {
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
			
			this.questionLayout.setOnClickListener(new FaqLastItemClickListener(this));
			// Hiding the answer only after it has been laid out visible leaves it with the height
			// the click listener reads when the row opens.
			this.answerLayout.setVisibility(View.GONE);
		}
	}
}
