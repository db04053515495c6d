/*
 * Routes clicks on the legend's arrow layout to the legend fragment's toggleLegend.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class LegendArrowClickListener implements View.OnClickListener
{
	final CalendarLegendFragment legendFragment;

	LegendArrowClickListener(final CalendarLegendFragment legendFragment)
	{
		this.legendFragment = legendFragment;
	}

	@Override
	public void onClick(View v)
	{
		this.legendFragment.toggleLegend();
	}
}
