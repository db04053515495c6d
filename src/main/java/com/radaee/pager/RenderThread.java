/*
 * A worker thread with its own Looper that runs page loading, text and bitmap jobs through
 * RenderHandler. start blocks until run has created that handler, so the posting methods can use
 * it as soon as start returns. destroy sends code 100 and joins the thread.
 */
package com.radaee.pager;

import android.os.Handler;
import android.os.Looper;

public class RenderThread extends Thread
{
	protected RenderThread(Handler handler)
	{
		uiHandler = handler;
	}
	protected void postPageLoad(PageLoad pl)
	{
		handler.sendMessage(handler.obtainMessage(2, pl));
	}
	protected void dispatch(PageItem item)
	{
		// Status 1 needs no work. Status 2 first posts the old text for release, then dispatches
		// again. Any other status queues the item's text for processing.
		switch( item.getStatus() )
		{
		case 1:
			break;
		case 2:
			postText(item);
			dispatch(item);
			break;
		default:
			handler.sendMessage( handler.obtainMessage(0, item.text) );
			break;
		}
	}
	protected void postText(PageItem item)
	{
		TextResult result = item.takeText();
		if( result != null )
			handler.sendMessage( handler.obtainMessage(1, result) );
	}
	public void load(PageItem item)
	{
		// Only a bitmap still pending (state 0) is queued for rendering.
		if( item.getBitmapState() == 0 )
			handler.sendMessage( handler.obtainMessage(3, item.bitmap) );
	}
	public void unload(PageItem item)
	{
		// Taking the bitmap from the item before queueing the release means it is handed to the
		// render thread only once.
		PageBitmap bmp = item.takeBitmap();
		if( bmp != null )
			handler.sendMessage( handler.obtainMessage(4, bmp) );
	}
	public synchronized void destroy()
	{
		try
		{
			this.handler.sendEmptyMessage(100);
			this.join();
			this.handler = null;
			this.uiHandler = null;
		}
		catch (InterruptedException ex) 
		{
		}
	}
	@Override
	public void run() 
	{  
		Looper.prepare();      
		handler = new RenderHandler(this, Looper.myLooper());  
		// Wakes the caller blocked in start now that the handler exists.
		signal();  
		Looper.loop();
	}  
	@Override
	public void start() 
	{  
		super.start();  
		await();  
	}
	Handler uiHandler = null; //main thread handler for receiving synch message
	private Handler handler = null; //render thread handler for receiving synch message.
	private boolean ready = false;
	private boolean waiting = false;
	/**
	 * The flags cover either order. If signal ran first, ready is already set and await returns at
	 * once; otherwise it waits for notify.
	 */
	private synchronized void await()
	{
		try
		{
			if (ready) 
			{
				ready = false;
			} 
			else 
			{
				waiting = true;
				wait();
				waiting = false;
			}
		} 
		catch (Exception ex) 
		{
		}
	}
	private synchronized void signal()
	{
		if (waiting) 
		{
			notify();
		} 
		else 
		{
			ready = true;
		}
	}
}
