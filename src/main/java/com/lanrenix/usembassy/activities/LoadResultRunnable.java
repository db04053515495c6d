/*
 * Runs on the Handler's thread after a load. It hands the result, which is null after a failure,
 * and the original forceReload flag to applyLoadResult.
 */
package com.lanrenix.usembassy.activities;

final class LoadResultRunnable implements Runnable
{
    final AsyncLoadRunnable loadTask;
    final com.network.status.ConnectionState result;

    LoadResultRunnable(AsyncLoadRunnable loadTask, com.network.status.ConnectionState result)
    {
        this.loadTask = loadTask;
        this.result = result;
    }

    @Override
    public void run()
    {
        // Once the activity is stopped the result is dropped rather than applied.
        if (this.loadTask.activity.isStopped)
            return;
        this.loadTask.activity.applyLoadResult(this.result, this.loadTask.forceReload);
    }
}
