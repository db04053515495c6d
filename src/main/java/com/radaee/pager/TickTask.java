package com.radaee.pager;

import java.util.TimerTask;

class TickTask extends TimerTask
{
	final TickTimer _ticker;
	TickTask(TickTimer ticker)
	{
		_ticker = ticker;
	}
	@Override
	public void run()
	{
		// When the tick fires (every third tick), pending 100 messages are cleared so repeats do
		// not pile up, and one message is sent.
		if (_ticker.tick())
		{
			_ticker.handler.removeMessages(100);
			_ticker.handler.sendEmptyMessage(100);
		}
	}
}
