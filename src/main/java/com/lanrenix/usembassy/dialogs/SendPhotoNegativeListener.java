/*
 * Handler for the send dialog's negative button. It does nothing itself, and the AlertDialog still
 * closes after the click.
 */
package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;

class SendPhotoNegativeListener implements DialogInterface.OnClickListener
{
    final SendPhotoDialogFragment fragment;

    SendPhotoNegativeListener(final SendPhotoDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // No need for implementation
    }
}
