/*
 * Opens the dialer with the phone number stored in the call dialog's arguments. ACTION_DIAL only
 * fills in the number, so the user still has to start the call.
 */
package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dials the number of the call dialog.
 */
class PhoneCallConfirmListener implements DialogInterface.OnClickListener {
	final PhoneCallDialog owner;

	PhoneCallConfirmListener(PhoneCallDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The key must match the one the dialog's caller used to store the number.
		String number = owner.getArguments().getString("com.lanrenix.usembassy.fragments.dialogFragments.PhoneCallDialogFragment.phoneNumberKey");
		owner.getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
