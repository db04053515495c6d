/*
 * Rebuilds the main screen in the below container. It clears containers 0 and 2 and sets
 * navigation mode 0. It then adds a new MainScreenFragment whose arguments come from the
 * activity's three news background ids, and finally reports a playback position of zero.
 */
package com.lanrenix.usembassy.activities;

import android.os.Bundle;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.fragments2.MainScreenFragment;

final class BelowContainerRunnable implements Runnable
{
    final MainActivity activity;

    BelowContainerRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.clearContainer(0);
        this.activity.clearContainer(2);
        this.activity.setNavigationMode(0);
        android.support.v4.app.FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        MainScreenFragment fragment = new MainScreenFragment();
        Bundle arguments = this.activity.createMainScreenArguments(this.activity.news0BackgroundId, this.activity.news1BackgroundId, this.activity.news2BackgroundId, false);
        fragment.setArguments(arguments);
        try
        {
            // commit() throws IllegalStateException once the activity's state has been saved. The
            // exception is only printed, so the fragment is simply not added, and the playback
            // notification below still runs.
            fragmentManager.beginTransaction().add(R.id.main_layout_fragment_below_container, fragment, "com.lanrenix.usembassy.activities.MainActivity.containerBelow").commit();
        }
        catch (IllegalStateException exception)
        {
            exception.printStackTrace();
        }
        this.activity.notifyPlaybackPosition(0L);
    }
}
