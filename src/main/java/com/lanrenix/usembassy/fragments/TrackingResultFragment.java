package com.lanrenix.usembassy.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.http.PassportTrackerTask;
import com.lanrenix.usembassy.objects.BannerType;

/**
 * Runs a passport tracking task and pushes its result into the hosting activity's banner.
 */
public class TrackingResultFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // We have an options menu
        setHasOptionsMenu(true);

        // Create an async task to get the result and post it here on the
        // fragment
        PassportTrackerTask task = new PassportTrackerTask(this);
        // A new task starts on every onCreate, including after recreation.
        task.execute();
    }

    /**
     * The task may finish after the fragment has detached, so a null activity means the result is
     * dropped. The host must be a MainActivity.
     */
    public void showResult(BannerType result) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setBanner(result);
            ((MainActivity) getActivity()).refreshBanner();
        }
    }
}
