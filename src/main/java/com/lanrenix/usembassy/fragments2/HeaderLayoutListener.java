/*
 * Sizes a header placeholder view to the host activity's header height once layout has happened,
 * then unregisters itself so it runs only once. The fragment's activity must be MainActivity,
 * because the header height comes from a cast to it.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.helpers.AppHelper;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final CalendarEventDetailsFragment fragment;
	final View view;
	
	@Override
	public void onGlobalLayout() {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = ((MainActivity) fragment.getActivity()).getHeaderHeight();
		view.setLayoutParams(layoutParams);
		ViewTreeObserver vto = view.getViewTreeObserver();
		AppHelper.getInstance(fragment.getActivity()).removeLayoutListener(vto, this);
	}
	
	HeaderLayoutListener(CalendarEventDetailsFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

}
