/*
 * Asks the activity to build an animator for a passport tracking item at the given index, and
 * starts it.
 */
package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.PassportTrackingLayout;
import com.lanrenix.usembassy.exceptions.AppException;
import com.nineoldandroids.animation.ObjectAnimator;

final class PassportTrackingLoader implements Runnable
{
    final MainActivity activity;
    final PassportTrackingLayout item;
    final int index;

    PassportTrackingLoader(MainActivity activity, PassportTrackingLayout item, int index)
    {
        this.activity = activity;
        this.item = item;
        this.index = index;
    }

    @Override
    public void run()
    {
        // If createItemAnimator throws AppException, the stack trace is printed and no animation
        // starts. The return statement only skips the catch block.
        try
        {
            ObjectAnimator animator = this.activity.createItemAnimator(this.item, this.index);
            animator.start();
            return;
        }
        catch (AppException exception)
        {
            exception.printStackTrace();
        }
    }
}
