/*
 * Builds a titled alert whose message comes from the fragment arguments under the messageKey
 * string. It has a single neutral button handled by ServerErrorOkListener. Callers must set
 * arguments with that key before showing it.
 */
package com.lanrenix.usembassy.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.lanrenix.usembassy.R;

/**
 * Dialog to be shown in case of errors
 */
public class ServerErrorDialogFragment extends android.support.v4.app.DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.server_error_dialog_title);
        builder.setMessage(getArguments().getString("com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.messageKey"));
        builder.setNeutralButton(R.string.server_error_dialog_neutral_button_text, new ServerErrorOkListener(this));
        Dialog dialog = builder.create();
        return dialog;
    }
}
