package com.lanrenix.usembassy.activities;

/**
 * Applies a loaded result on the handler's thread; the result may be null.
 */
final class LoadResultRunnable implements Runnable
{
    final AsyncLoadRunnable loadTask;
    final com.a.a.a_2 result;

    LoadResultRunnable(AsyncLoadRunnable loadTask, com.a.a.a_2 result)
    {
        this.loadTask = loadTask;
        this.result = result;
    }

    @Override
    public void run()
    {
        // Results that arrive after the activity has stopped are dropped.
        if (this.loadTask.activity.isStopped)
            return;
        MainActivity.access$1600(this.loadTask.activity, this.result, this.loadTask.forceReload);
    }
}
