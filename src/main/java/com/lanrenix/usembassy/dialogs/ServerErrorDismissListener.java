/*
 * Neutral-button listener for the server error dialog; its click handler adds no action of its
 * own.
 */
package com.lanrenix.usembassy.dialogs;

import android.content.DialogInterface;

class ServerErrorDismissListener implements DialogInterface.OnClickListener {
    final ServerErrorDialog owner;

    ServerErrorDismissListener(ServerErrorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
