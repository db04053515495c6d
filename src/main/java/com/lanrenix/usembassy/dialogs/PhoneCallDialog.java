/*
 * Builds a confirm-or-cancel alert asking whether to call a phone number, which is read from the
 * fragment's arguments. The confirm and cancel buttons each get a listener that holds this
 * fragment.
 */
package com.lanrenix.usembassy.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.lanrenix.usembassy.R;

public class PhoneCallDialog extends DialogFragment {
	/**
	 * Joins the localized prompt and the number with one space, e.g. a prompt "Call" and the
	 * number "555-0100" give "Call 555-0100". The arguments bundle must be present.
	 */
	private String buildMessage() {
		return getResources().getString(R.string.call_dialog_message) + " "
			    + getArguments().getString("com.lanrenix.usembassy.fragments.dialogFragments.PhoneCallDialogFragment.phoneNumberKey");
	}
	

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		builder.setTitle(R.string.call_dialog_title);
		builder.setMessage(buildMessage());
		builder.setPositiveButton(R.string.call_dialog_positive, new PhoneCallConfirmListener(this));
		builder.setNegativeButton(R.string.call_dialog_negative, new PhoneCallCancelListener(this));
		
		return builder.create();
	}
}
