package com.lanrenix.usembassy.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.lanrenix.usembassy.R;

/**
 * Progress dialog with the standard progress message that the user cannot dismiss.
 */
public class ProgressDialogFragment extends android.support.v4.app.DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getActivity().getResources().getString(R.string.progress_dialog_message));
        // Not cancelable, so back or an outside tap leaves it open until the owner removes it. The
        // fragment's own flag is what it applies to the dialog.
        dialog.setCancelable(false);
        setCancelable(false);
        return dialog;
    }
}
