/*
 * Polls on the dialog's Handler until the progress dialog appears, then tells the calendar
 * fragment which page to show. Each run stops silently if the owning fragment is no longer added.
 * While the dialog is not showing yet, the poller reposts itself every 100 ms. Once the dialog
 * shows, it calls onMonthChanged a single time and does not repost.
 */
package com.lanrenix.usembassy.dialogs;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.fragments2.CalendarFragment;

class CalendarLoadingPoller implements Runnable {
	final CalendarLoadingDialog owner;
	final ProgressDialog dialog;
	final Handler handler;
	final CalendarFragment pagesFragment;

	CalendarLoadingPoller(CalendarLoadingDialog owner, ProgressDialog dialog, Handler handler, CalendarFragment pagesFragment) {
		this.owner = owner;
		this.dialog = dialog;
		this.handler = handler;
		this.pagesFragment = pagesFragment;
	}

	@Override
	public void run() {
		if (owner.isAdded() == false) {
			return;
		}

		if (dialog.isShowing() == false) {
			handler.postDelayed(CalendarLoadingPoller.this, 100);
		} else {
			int pageIndex = 0;
			try {
				pageIndex = owner.getPageIndex();
			} catch (AppException e) {
				e.printStackTrace();
				// If the page index argument is missing, polling ends without notifying the
				// calendar fragment.
				return;
			}

			pagesFragment.onMonthChanged(pageIndex);
		}
	}
}
