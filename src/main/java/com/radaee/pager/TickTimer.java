/*
 * A Timer that runs TickTask every 50 ms after a 100 ms delay. The counter in tick makes the task
 * fire on the fourth call and every third call after that, about every 150 ms.
 */
package com.radaee.pager;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class TickTimer extends Timer
{
	protected TickTimer(Handler handler)
	{
		this.handler = handler;
		this.count = 0;
	}
	/**
	 * Starting from 0, the counter goes 1, 2, 3 without firing, then fires and resets to 1.
	 */
	final synchronized boolean tick()
	{
		//after 3 * ticks, it will fire and reset.
		if( this.count > 2 )
		{
			this.count = 1;
			//fire
			return true;
		}
		this.count++;
		//not fire
		return false;
	}
	protected void startTicks()
	{
		task = new TickTask(this);
		this.schedule(task, 100, 50);
	}
	protected void stopTicks()
	{
		// startTicks must run before this, because it is the only place task is set.
		this.cancel();
		task.cancel();
	}
	private int count;
	private TimerTask task;
	Handler handler;
}
