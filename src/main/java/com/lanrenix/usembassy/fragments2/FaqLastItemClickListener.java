/*
 * Opens or closes the last FAQ row in the same way as FaqItemClickListener. The divider it moves
 * is the bottom divider under the list, reached through the FaqLastItemLayoutListener that created
 * it.
 */
package com.lanrenix.usembassy.fragments2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;

class FaqLastItemClickListener implements View.OnClickListener {
	final FaqLastItemLayoutListener lastItemListener;
	
	FaqLastItemClickListener(FaqLastItemLayoutListener lastItemListener) {
		this.lastItemListener = lastItemListener;
	}
		
	@Override
	public void onClick(View v) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.lastItemListener.nextDivider.getLayoutParams();
		// Unboxing needs the entry that buildFaqItems puts for the last question before this
		// listener exists.
		boolean expanded = (Boolean)this.lastItemListener.fragment.expandedStates.get(this.lastItemListener.questionLayout.getId());
		
		if (expanded) {
			this.lastItemListener.fragment.expandedStates.put(this.lastItemListener.questionLayout.getId(), false);
			
			params.topMargin = 0;
			
			this.lastItemListener.answerLayout.setVisibility(View.GONE);
			this.lastItemListener.titleView.setTextColor(this.lastItemListener.fragment.getActivity().getApplicationContext().getResources().getColor(R.color.faq_title_closed));
			this.lastItemListener.arrowView.setImageResource(R.drawable.faq_arrow);
		} else {
			this.lastItemListener.fragment.expandedStates.put(this.lastItemListener.questionLayout.getId(), true);
			
			this.lastItemListener.answerLayout.setVisibility(View.VISIBLE);
			// Pushes the bottom divider below the open answer by the answer's height from its
			// earlier layout pass; closing the row sets the margin back to 0.
			params.topMargin = this.lastItemListener.answerLayout.getHeight();
			
			this.lastItemListener.titleView.setTextColor(this.lastItemListener.fragment.getActivity().getApplicationContext().getResources().getColor(R.color.faq_title_opened));
			this.lastItemListener.titleView.setTypeface(null, Typeface.BOLD);
			this.lastItemListener.arrowView.setImageResource(R.drawable.arrow_down);
		}
		
		// Setting the params again requests a new layout, so the divider moves.
		this.lastItemListener.nextDivider.setLayoutParams(params);
	}

}
