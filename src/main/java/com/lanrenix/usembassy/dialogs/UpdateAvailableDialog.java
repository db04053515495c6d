/*
 * Builds the update prompt, where the negative button postpones the update and the positive button
 * starts it through the host activity. This dialog uses the support-library DialogFragment.
 */
package com.lanrenix.usembassy.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanrenix.usembassy.R;

public class UpdateAvailableDialog extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(R.string.update_question_updated_available);
		builder.setMessage(R.string.update_question_content);
		// The next-time listener takes no action, so choosing it only closes the prompt.
		builder.setNegativeButton(R.string.update_question_next_time, new UpdateNextTimeListener(this));
		builder.setPositiveButton(R.string.update_question_update_now, new UpdateNowListener(this));

		return builder.create();
	}
}
