/*
 * On a global layout of the legend, calls refreshLegendPosition, whose heights are measured by
 * then. It then passes itself to AppHelper.removeLayoutListener for the root view's tree observer.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;

import com.lanrenix.usembassy.helpers.AppHelper;

class LegendLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

	final CalendarLegendFragment legendFragment;

	LegendLayoutListener(final CalendarLegendFragment legendFragment)
	{
		this.legendFragment = legendFragment;
	}

	@Override
	public void onGlobalLayout()
	{
		this.legendFragment.refreshLegendPosition();
		AppHelper.getInstance(this.legendFragment.getActivity()).removeLayoutListener(this.legendFragment.rootView.getViewTreeObserver(),
				this);
	}

}
