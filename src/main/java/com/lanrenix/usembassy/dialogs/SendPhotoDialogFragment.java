/*
 * Offers to share a saved JPEG. The positive button, through SendPhotoPositiveListener, calls
 * sendPhoto, which reads the file path from the fragment arguments and starts an ACTION_SEND
 * activity with that file as its stream. The negative button's listener does nothing, and the
 * alert closes after the click. Callers must put the path in the arguments under the long string
 * key that getFilePath reads.
 */
package com.lanrenix.usembassy.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.exceptions.AppException;

import java.io.File;

public class SendPhotoDialogFragment extends DialogFragment
{
    /**
     * Package-private and final so the positive listener in this package can call it. If the path
     * can't be read, the stack trace is printed and nothing is sent.
     */
    final void sendPhoto()
    {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        String filePath;

        try
        {
            filePath = this.getFilePath();
        }
        catch (AppException e)
        {
            e.printStackTrace();
            return;
        }

        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        sendIntent.setType("image/jpeg");
        startActivity(sendIntent);
    }

    /**
     * Throws AppException when there are no arguments or the key is absent. When the key is
     * present, its value is returned as is.
     */
    private String getFilePath() throws AppException
    {
        Bundle arguments = this.getArguments();
        if (arguments == null)
        {
            throw new AppException("No arguments");
        }
        if (arguments.containsKey("com.lanrenix.usembassy.fragments.dialogFragments.SendPhotoDialog.argumentsFilePathKey"))
        {
            return arguments.getString("com.lanrenix.usembassy.fragments.dialogFragments.SendPhotoDialog.argumentsFilePathKey");
        }
        else
        {
            throw new AppException("No argument key");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage(R.string.sendPhotoDialogMessage);

        builder.setPositiveButton(R.string.sendPhotoDialogPositiveButton, new SendPhotoPositiveListener(this));
        builder.setNegativeButton(R.string.sendPhotoDialogNegativeButton, new SendPhotoNegativeListener(this));

        this.setCancelable(false);

        return builder.create();
    }
}
