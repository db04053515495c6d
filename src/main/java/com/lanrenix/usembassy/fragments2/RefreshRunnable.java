/*
 * Refreshes PoiFragment in three steps: it rebuilds the header, tells the list adapter its data
 * changed, then waits for the map and hides the progress indicator through RefreshCallback.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.exceptions.AppException;

class RefreshRunnable implements Runnable
{
	final PoiFragment owner;
	
	RefreshRunnable(final PoiFragment fragment) 
	{
		owner = fragment;
	}
	
	@Override
	public void run() 
	{
		if (owner.isAdded())
		{
			try 
			{
				owner.updateHeader();
			} 
			
			catch (final AppException e) 
			{
				// A header failure is only logged, so the list and map steps still run.
				e.printStackTrace();
			}
			
			if (owner.adapter != null) 
			{
				owner.adapter.notifyDataSetChanged();
			}
			
			owner.whenMapReady(new RefreshCallback(this));
		}
	}
}
