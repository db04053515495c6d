/*
 * Builds a single-button server error alert using the support-library DialogFragment. The message
 * text comes from the file manager's file error string resource.
 */
package com.lanrenix.usembassy.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanrenix.usembassy.R;

public class ServerErrorDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.server_error_dialog_title);
        builder.setMessage(R.string.file_manager_file_error);
        // The neutral button is the only way out that adds a listener, and that listener does
        // nothing beyond the dialog's own dismissal.
        builder.setNeutralButton(R.string.server_error_dialog_neutral_button_text,
                new ServerErrorDismissListener(this));

        return builder.create();
    }
}
