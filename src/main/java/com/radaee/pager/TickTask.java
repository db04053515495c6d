package com.radaee.pager;

import java.util.TimerTask;

class TickTask extends TimerTask
{
	final TickTimer ticker;
	TickTask(TickTimer ticker)
	{
		this.ticker = ticker;
	}
	@Override
	public void run()
	{
		// When the tick fires (every third tick), pending 100 messages are cleared so repeats do
		// not pile up, and one message is sent.
		if (ticker.tick())
		{
			ticker.handler.removeMessages(100);
			ticker.handler.sendEmptyMessage(100);
		}
	}
}
