package com.lanrenix.usembassy.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.lanrenix.usembassy.R;

/**
 * Tells, the first time the photo screen opens, how to take a visa photo.
 */
public class PhotoInfoDialog extends DialogFragment {
	/**
	 * A platform DialogFragment, so it is shown through the platform fragment manager, not the
	 * support one.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.photo_info_dialog_title);
		builder.setMessage(R.string.photo_info_dialog_message);
		// The neutral button reuses the server error dialog's button text.
		builder.setNeutralButton(R.string.server_error_dialog_neutral_button_text, new PhotoInfoOkListener(this));
		return builder.create();
	}
}
