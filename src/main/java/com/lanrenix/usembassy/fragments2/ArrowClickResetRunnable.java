/*
 * Runs 1.5 seconds after an arrow click and calls setupEventsListIcon on the calendar fragment. It
 * skips that call when the fragment is no longer added.
 */
package com.lanrenix.usembassy.fragments2;

class ArrowClickResetRunnable implements Runnable
{
    final ArrowClickListener clickListener;

    ArrowClickResetRunnable(final ArrowClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void run()
    {
        if (this.clickListener.calendarFragment.isAdded())
        {
            this.clickListener.calendarFragment.setupEventsListIcon();
        }
    }
}
