/*
 * Handler for the send dialog's positive button. It forwards the click to the owning fragment's
 * sendPhoto, which starts the share.
 */
package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;

class SendPhotoPositiveListener implements DialogInterface.OnClickListener
{
    final SendPhotoDialogFragment fragment;

    SendPhotoPositiveListener(final SendPhotoDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.fragment.sendPhoto();
    }
}
