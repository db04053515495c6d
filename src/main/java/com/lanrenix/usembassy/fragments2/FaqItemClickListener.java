/*
 * Opens or closes one FAQ row other than the last. It flips the row's entry in the fragment's
 * expandedStates, shows or hides the answer, recolours the title, swaps the arrow image, and moves
 * the divider of the following row. All views it touches come from the FaqItemLayoutListener that
 * created it.
 */
package com.lanrenix.usembassy.fragments2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;

class FaqItemClickListener implements View.OnClickListener {
	final FaqItemLayoutListener itemListener;
	
	FaqItemClickListener(FaqItemLayoutListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public void onClick(View v) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.itemListener.nextDivider.getLayoutParams();
		// Unboxing needs an entry for this question id, which buildFaqItems puts before the
		// listener is registered.
		boolean expanded = (Boolean)this.itemListener.fragment.expandedStates.get(this.itemListener.questionLayout.getId());
		
		if (expanded) {
			this.itemListener.fragment.expandedStates.put(this.itemListener.questionLayout.getId(), false);
			
			params.topMargin = 0;
			
			this.itemListener.answerLayout.setVisibility(View.GONE);
			this.itemListener.titleView.setTextColor(this.itemListener.fragment.getActivity().getApplicationContext().getResources().getColor(R.color.faq_title_closed));
			this.itemListener.arrowView.setImageResource(R.drawable.faq_arrow);
		} else {
			this.itemListener.fragment.expandedStates.put(this.itemListener.questionLayout.getId(), true);
			
			this.itemListener.answerLayout.setVisibility(View.VISIBLE);
			// The next divider sits directly under the question, so a top margin equal to the
			// answer's height (for example 240 px for a 240 px answer) moves it, and every row
			// chained below it, under the answer. The height comes from the answer's earlier
			// layout pass.
			params.topMargin = this.itemListener.answerLayout.getHeight();
			
			this.itemListener.titleView.setTextColor(this.itemListener.fragment.getActivity().getApplicationContext().getResources().getColor(R.color.faq_title_opened));
			this.itemListener.titleView.setTypeface(null, Typeface.BOLD);
			this.itemListener.arrowView.setImageResource(R.drawable.arrow_down);
		}
		
		// Setting the params again requests a new layout, so the shift takes effect.
		this.itemListener.nextDivider.setLayoutParams(params);
	}

}
