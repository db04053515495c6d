/*
 * Last step of RefreshRunnable: once the map is ready, this callback hides PoiFragment's progress
 * indicator, skipping that if the fragment has been detached meanwhile.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.listeners.SimpleCallback;

class RefreshCallback implements SimpleCallback
{
	final RefreshRunnable runnable;

	RefreshCallback(final RefreshRunnable refreshRunnable)
	{
		runnable = refreshRunnable;
	}
	
	@Override
	public void onDone() 
	{
		if (runnable.owner.isAdded()) 
		{
			runnable.owner.setProgressVisible(false);
		}
	}
}
