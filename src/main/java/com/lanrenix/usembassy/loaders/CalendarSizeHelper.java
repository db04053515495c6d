/*
 * Lazy singleton that computes the pixel width of a calendar day cell from the screen size, the
 * orientation and a margin dimension.
 */
package com.lanrenix.usembassy.loaders;

import android.content.Context;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.helpers.AppHelper;

public class CalendarSizeHelper {

	private static CalendarSizeHelper instance;

	private Context context;

	private CalendarSizeHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static CalendarSizeHelper getInstance(Context context) {
		if (instance == null)
			instance = new CalendarSizeHelper(context);
		return instance;
	} 
	
	/**
	 * Portrait: (width − 2 × margin) / 7, truncated, so 1080 px with a 16 px margin gives 1048 / 7
	 * = 149.7 → 149. Landscape: height / 9 in integer division, so 1080 px gives 120.
	 */
	public int getDayCellWidth() {
		return AppHelper.getInstance(context).isPortrait() ? (int) ((AppHelper.getInstance(context).getScreenWidth() -
				context.getResources().getDimension(R.dimen.calendar_fragment_month_horizontal_margins) * 2)/7f) : 
				 AppHelper.getInstance(context).getScreenHeight() / 9;
	}
	
}
