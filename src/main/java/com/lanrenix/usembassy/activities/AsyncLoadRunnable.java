/*
 * Loads content through ContentLoader on whatever thread runs this task, then posts a
 * LoadResultRunnable to the given Handler so the activity applies the result on that Handler's
 * thread. Any exception during loading is printed and turned into a null result, so the activity
 * is notified after a failure too.
 */
package com.lanrenix.usembassy.activities;

import android.os.Handler;

import com.lanrenix.usembassy.loaders.ContentLoader;

final class AsyncLoadRunnable implements Runnable
{
    final MainActivity activity;
    final Handler handler;
    final boolean forceReload;

    AsyncLoadRunnable(MainActivity activity, Handler handler, boolean forceReload)
    {
        this.activity = activity;
        this.handler = handler;
        this.forceReload = forceReload;
    }

    @Override
    public void run()
    {
        com.network.status.ConnectionState result;
        try
        {
            result = ContentLoader.getInstance(this.activity).loadContent();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            result = null;
        }
        this.handler.post(new LoadResultRunnable(this, result));
    }
}
