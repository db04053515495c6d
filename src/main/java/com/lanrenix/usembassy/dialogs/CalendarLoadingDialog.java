/*
 * Shows a non-cancelable progress dialog while a calendar page loads, then hands the waiting to a
 * poller. The dialog reads two values from its arguments bundle: a parent fragment tag and a page
 * index. The fragment manager resolves the tag to a CalendarFragment, and the poller calls that
 * fragment with the page index once the dialog is on screen. If the tag argument is missing or the
 * tag matches no fragment, onCreateDialog returns null and no poller is posted.
 */
package com.lanrenix.usembassy.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.fragments2.CalendarFragment;

public class CalendarLoadingDialog extends DialogFragment {
	/**
	 * Throws AppException when the fragment has no arguments bundle or the bundle lacks the tag
	 * key; onCreateDialog treats either case as a failure to build the dialog.
	 */
	private String getParentFragmentTag() throws AppException {
		Bundle arguments = getArguments();

		if (arguments == null) {
			throw new AppException();
		}

		if (arguments.containsKey("com.lanrenix.usembassy.fragments.dialogFragments.CalendarLoadingPagesDialog.argumentsKeyParentFragmentTag") == false) {
			throw new AppException();
		}

		return arguments.getString("com.lanrenix.usembassy.fragments.dialogFragments.CalendarLoadingPagesDialog.argumentsKeyParentFragmentTag");
	}

	/**
	 * Package-private so the poller can read the index only after the dialog is showing. It throws
	 * AppException under the same missing-argument rules as the tag lookup.
	 */
	final int getPageIndex() throws AppException {
		Bundle arguments = getArguments();

		if (arguments == null) {
			throw new AppException();
		}

		if (arguments.containsKey("com.lanrenix.usembassy.fragments.dialogFragments.CalendarLoadingPagesDialog.argumentsKeyPageIndex") == false) {
			throw new AppException();
		}

		return arguments.getInt("com.lanrenix.usembassy.fragments.dialogFragments.CalendarLoadingPagesDialog.argumentsKeyPageIndex");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		// This is set on the fragment, not on the ProgressDialog, so back presses and outside
		// touches cannot dismiss the loading dialog.
		setCancelable(false);

		dialog.setMessage(getResources().getString(R.string.calendar_loading_pages_dialog_message));

		CalendarFragment pagesFragment = null;
		String parentFragmentTag = null;
		try {
			parentFragmentTag = getParentFragmentTag();
		} catch (AppException e) {
			e.printStackTrace();
			return null;
		}

		// The cast requires the fragment registered under this tag to be a CalendarFragment.
		pagesFragment = (CalendarFragment) getFragmentManager().findFragmentByTag(parentFragmentTag);

		if (pagesFragment == null) {
			try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
				return null;
			}
		}

		Handler handler = new Handler();
		CalendarLoadingPoller poller = new CalendarLoadingPoller(this, dialog, handler, pagesFragment);
		// The first check runs 100 ms after creation, and the poller keeps reposting itself until
		// the dialog is actually showing.
		handler.postDelayed( poller, 100);

		return dialog;
	}
}
