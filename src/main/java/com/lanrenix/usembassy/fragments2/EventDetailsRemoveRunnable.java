/*
 * Closes the calendar loading dialog registered under tag "A" in the calendar fragment's fragment
 * manager, and records that it is no longer shown. Nothing happens when the calendar fragment is
 * detached.
 */
package com.lanrenix.usembassy.fragments2;

import android.app.FragmentManager;

import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.dialogs.CalendarLoadingDialog;

class EventDetailsRemoveRunnable implements Runnable
{
    final CalendarFragment calendarFragment;

    EventDetailsRemoveRunnable(final CalendarFragment calendarFragment)
    {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void run()
    {
        if (this.calendarFragment.isAdded())
        {
            // Close the loading dialog
            FragmentManager fManager = this.calendarFragment.getFragmentManager();
            CalendarLoadingDialog dialog = (CalendarLoadingDialog) fManager.findFragmentByTag("A");
            // When no dialog is found under the tag, a stack trace is printed and
            // isLoadingDialogShown keeps its value.
            if (dialog == null)
            {
                try
                {
                    throw new AppException();
                }
                catch (AppException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // Allowing state loss lets the removal go through after the activity has saved its
                // state, though the removal may then be lost on restore.
                fManager.beginTransaction().remove(dialog).commitAllowingStateLoss();
                this.calendarFragment.isLoadingDialogShown = false;
            }
        }
    }
}
