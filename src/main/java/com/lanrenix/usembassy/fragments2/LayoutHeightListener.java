/*
 * Sizes a PoiFragment container view to MainActivity's header height from inside a global layout
 * callback, then unregisters itself so the resize happens once.
 */
package com.lanrenix.usembassy.fragments2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.helpers.AppHelper;

/**
 * One-shot layout listener that sizes the header placeholder to the activity's header height after the
 * first layout pass.
 */
class LayoutHeightListener implements OnGlobalLayoutListener
{
	final PoiFragment owner;
	
	final View view;
	
	LayoutHeightListener(final PoiFragment fragment, final View container) 
	{
		owner = fragment;
		view = container;
	}

	@Override
	public void onGlobalLayout() 
	{
		final LayoutParams params = view.getLayoutParams();
		// The cast requires the hosting activity to be MainActivity; any other host throws
		// ClassCastException here.
		params.height = ((MainActivity) owner.getActivity()).getHeaderHeight();
		view.setLayoutParams(params);
		
		final ViewTreeObserver observer = view.getViewTreeObserver();
		// setLayoutParams requests another layout, so without this removal the next pass would
		// call this method again.
		AppHelper.getInstance((Context) owner.getActivity()).removeLayoutListener(observer, this);
	}
}
