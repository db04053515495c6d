package com.lanrenix.usembassy.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.lanrenix.usembassy.R;

/**
 * Says that the camera cannot take a photo of the size that a visa photo needs.
 */
public class CameraExceptionDialog extends DialogFragment {
	/**
	 * A platform DialogFragment, so it is shown through the platform fragment manager, not the
	 * support one.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.camera_error_dialog_title);
		builder.setMessage(R.string.photoCameraFragmentErrorMessage);
		// The neutral button reuses the server error dialog's button text.
		builder.setNeutralButton(R.string.server_error_dialog_neutral_button_text, new CameraExceptionOkListener(this));
		return builder.create();
	}
}
