/*
 * Scheduled by ClickOnceListener 900 ms after a click, this runnable puts the listener back on the
 * button view unless the owning PoiFragment has been detached. ClickOnceListener passes itself as
 * both arguments, so the restored listener is the one that removed itself.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View.OnClickListener;

class RestoreClickListenerRunnable implements Runnable
{
	final ClickOnceListener owner;
	
	final OnClickListener listener;
	
	RestoreClickListenerRunnable(final ClickOnceListener listener, final OnClickListener clickOnceListener) 
	{
		owner = listener;
		
		this.listener = clickOnceListener;
	}
	
	@Override
	public void run() 
	{
		if (owner.owner.isAdded())
		{
			owner.view.setOnClickListener(listener);
		}
	}
}
