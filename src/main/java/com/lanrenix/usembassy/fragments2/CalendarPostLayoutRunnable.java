/*
 * Last step of a calendar refresh, posted by CalendarRefreshRunnable. It hides the progress bar
 * unless the fragment has been removed since.
 */
package com.lanrenix.usembassy.fragments2;

class CalendarPostLayoutRunnable implements Runnable
{
    final CalendarRefreshRunnable refreshRunnable;

    CalendarPostLayoutRunnable(CalendarRefreshRunnable refreshRunnable)
    {
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void run()
    {
        if (this.refreshRunnable.calendarFragment.isAdded())
        {
            this.refreshRunnable.calendarFragment.hideProgressBar();
        }
    }
}
