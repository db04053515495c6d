/*
 * Runs on the render thread's looper and dispatches work by message code. Code 0 processes text
 * and code 3 renders a bitmap; both send the object back to the UI handler as code 0. Code 2 loads
 * a page and reports its number to the UI as code 1. Codes 1 and 4 release text or a bitmap, and
 * code 100 stops the loop.
 */
package com.radaee.pager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RenderHandler extends Handler 
{
	RenderHandler(RenderThread thread, Looper looper)
	{
		super(looper);  
		this.thread = thread;
	}  
	@Override  
	public void handleMessage(Message msg) 
	{  
		//process incoming messages here  
		if( msg == null )
		{
			getLooper().quit();
		}  
		else if( msg.what == 0 )
		{
			((TextResult)msg.obj).process();
			thread.uiHandler.sendMessage(thread.uiHandler.obtainMessage(0, msg.obj));
			// Drops the payload reference once it has been sent, so the message no longer holds
			// it.
			msg.obj = null;
			super.handleMessage(msg);
		}
		else if( msg.what == 1 )
		{
			((TextResult)msg.obj).release(); 
			msg.obj = null;
			super.handleMessage(msg);
		}
		else if( msg.what == 2  )
		{
			int pageNo = ((PageLoad)msg.obj).load();
			thread.uiHandler.sendMessage(thread.uiHandler.obtainMessage(1, pageNo, 0));
			msg.obj = null;
			super.handleMessage(msg);
		}
		else if( msg.what == 3 )
		{
			((PageBitmap)msg.obj).render();
			thread.uiHandler.sendMessage(thread.uiHandler.obtainMessage(0, msg.obj));
			msg.obj = null;
			super.handleMessage(msg);
		}
		else if( msg.what == 4 )
		{
			((PageBitmap)msg.obj).release();
			super.handleMessage(msg);
		}
		else if( msg.what == 100 )
		{
			super.handleMessage(msg);
			// Quitting after the base handling ends Looper.loop, which lets RenderThread.join in
			// destroy return.
			getLooper().quit();
		}
	}
	final RenderThread thread;
}
