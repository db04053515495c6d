/*
 * Debounces a toggle button: a click removes this listener from the view, toggles the map on
 * PoiFragment, and schedules RestoreClickListenerRunnable to reattach this same listener 900 ms
 * later.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

class ClickOnceListener implements OnClickListener
{
	final PoiFragment owner;
	
	final View view;
	
	ClickOnceListener(final PoiFragment fragment, final View buttonView) 
	{
		owner = fragment;
		view = buttonView;
	}
	
	@Override
	public void onClick(View clickedView) 
	{
		// Ignore further clicks until the listener is restored.
		new Handler().postDelayed(new RestoreClickListenerRunnable(this, this), 900);
		
		view.setOnClickListener(null);
		
		owner.toggleMap();
	}
}
