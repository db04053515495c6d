/*
 * Handler that clears container 1 of its activity whenever any message arrives; the message's
 * contents are ignored.
 */
package com.lanrenix.usembassy.activities;

import android.os.Handler;
import android.os.Message;

final class ContainerClearHandler extends Handler
{
    final MainActivity activity;

    ContainerClearHandler(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        this.activity.clearContainer(1);
    }
}
