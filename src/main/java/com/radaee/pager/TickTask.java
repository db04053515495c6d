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
		// When the tick fires, pending 100 messages are cleared so repeats do not pile up; one
		// message is sent on every tick.
		if (_ticker.tick())
		{
			_ticker.handler.removeMessages(100);
		}
		_ticker.handler.sendEmptyMessage(100);
	}
}
