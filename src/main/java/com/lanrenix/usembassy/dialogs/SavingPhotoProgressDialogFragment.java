/*
 * Builds a progress dialog showing the saving-photo message. The fragment's cancelable flag is
 * cleared, so back presses and outside taps leave it open until whoever showed it removes it.
 */
package com.lanrenix.usembassy.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.lanrenix.usembassy.R;

public class SavingPhotoProgressDialogFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.savingPhotoDialogMessage));
        this.setCancelable(false);
        return dialog;
    }
}
