/*
 * Starts a passport tracking request and forwards the results to the parent tracking fragment.
 * onCreate stores the newest instance in a static field. It runs the async task only when there is
 * no saved state, so a recreated fragment does not repeat the request. The static forwardToTracker
 * goes through that field and delivers results only while the instance has both a parent fragment
 * and an activity.
 */
package com.lanrenix.usembassy.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanrenix.usembassy.fragments2.TrackingResultsFragment;
import com.lanrenix.usembassy.http.PassportTrackerAsyncTask;

public class PassportTrackerFragment extends Fragment {
	private static PassportTrackerFragment instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;

		if ( savedInstanceState == null) {
			// The passport number must be in the arguments under this key.
			new PassportTrackerAsyncTask(getActivity().getApplicationContext()).execute(this.getArguments().getString("com.lanrenix.usembassy.fragments.asyncTaskFragments.PassportTrackerAsyncTaskFragment.argumentsPassportNumberKey"));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Let the restored activity know that this is not the first run
		savedInstanceState.putBoolean("com.lanrenix.usembassy.fragments.asyncTaskFragments.PassportTrackerAsyncTaskFragment.savedInstanceStateIsFirstRunKey", false);
	}

	/**
	 * The parent must be a TrackingResultsFragment. The results are stored before showResults is
	 * called, so the results view shows the new text.
	 */
	public static void forwardToTracker(String results) {
		if (instance.getParentFragment() != null && instance.getActivity() != null) {
			((TrackingResultsFragment) instance.getParentFragment()).setResults(results);
			((TrackingResultsFragment) instance.getParentFragment()).showResults();
		}
	}
}
