/*
 * Runs a passport lookup page. onCreateView loads the layout and wires the back and track buttons,
 * and the track button sends the trimmed number to track. track starts a headless
 * PassportTrackerFragment under TRACKER_TAG in the child fragment manager. Results come back
 * through setResults, which stores the text, and showResults, which puts it on screen, so a caller
 * must call them in that order. refresh sets only the title.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.PassportTrackingLayout;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.fragments.PassportTrackerFragment;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.ui.StateCallback;

/**
 * Passport tracking: a passport number is typed, the headless PassportTrackerFragment asks the
 * server, and its status is shown.
 */
public class TrackingResultsFragment extends Fragment implements StateCallback {
	/**
	 * The same tag is used to find the earlier tracker and to add the new one, so at most one
	 * stays registered under it.
	 */
	private static final String TRACKER_TAG = "com.lanrenix.usembassy.fragments.asyncTaskFragments.PassportTrackerAsyncTaskFragment.tag";

	View rootView;
	PassportTrackingLayout layout;
	/**
	 * This holds the last stored result and is null until setResults is first called.
	 */
	private String results;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.passport_tracking_layout, container, false);
		try {
			layout = (PassportTrackingLayout) new LayoutFactory(getActivity()).getLayout(
					getArguments().getInt("com.lanrenix.usembassy.fragments2.TrackingResultsFragment.layoutId"));
		} catch (AppException e) {
			// Unlike the other pages, a failed load does not return early. The buttons are still
			// wired and lookups still work, while refresh skips the title.
			e.printStackTrace();
		}
		rootView.findViewById(R.id.titleBarBlueLayoutBackButton).setOnClickListener(new BackPressClickListener(this));
		rootView.findViewById(R.id.passport_tracking_layout_track).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// trim removes surrounding spaces, but an empty number is still passed on.
				track(((EditText) rootView.findViewById(R.id.passport_tracking_layout_number)).getText().toString().trim());
			}
		});
		refresh();
		return rootView;
	}

	/**
	 * Starts the lookup in a new headless tracker fragment, replacing any earlier one.
	 */
	void track(String number) {
		// The earlier tracker is looked up before the new one is created, so the new one is never
		// found here.
		Fragment previous = getChildFragmentManager().findFragmentByTag(TRACKER_TAG);
		Fragment tracker = new PassportTrackerFragment();
		Bundle args = new Bundle();
		// The passport number travels to the tracker in its arguments under this key.
		args.putString("com.lanrenix.usembassy.fragments.asyncTaskFragments.PassportTrackerAsyncTaskFragment.argumentsPassportNumberKey", number);
		tracker.setArguments(args);
		// Removal and addition are two separate commits, queued in this order.
		if (previous != null) getChildFragmentManager().beginTransaction().remove(previous).commit();
		// The tracker is added with a tag and no container, so it has no view.
		getChildFragmentManager().beginTransaction().add(tracker, TRACKER_TAG).commit();
	}

	public void setResults(String results) {
		this.results = results;
	}

	/**
	 * This shows whatever setResults stored last; before any result, null shows as empty text.
	 */
	public void showResults() {
		((CustomTextView) rootView.findViewById(R.id.passport_tracking_layout_result)).setText(results);
	}

	@Override
	public void refresh() {
		// This guard covers a layout that failed to load; the result area is left untouched.
		if (layout == null) return;
		boolean english = AppHelper.getInstance(getActivity()).getLanguage().equals("EN");
		((CustomTextView) rootView.findViewById(R.id.titleBarBlueLayoutTitle)).setText(english ? layout.getName() : layout.getDescription());
	}

	@Override
	public void release() {
	}
}
