/*
 * Supplies the pages of a photo guide, one new PhotoGuideStepFragment per step. Each page gets its
 * image and text resource ids through an argument Bundle. Only the page at the position given to
 * the constructor gets the CompletionCallback. The page count is the length of the image array.
 */
package com.lanrenix.usembassy.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.fragments2.PhotoGuideStepFragment;
import com.lanrenix.usembassy.listeners.CompletionCallback;

public class PhotoGuidePagerAdapter extends android.support.v13.app.FragmentStatePagerAdapter {

	/**
	 * Entry i of both arrays belongs to step i; both hold six entries and are indexed together.
	 */
	private static final int[] stepImageIds = {R.drawable.photo_guide_step_0, R.drawable.photo_guide_step_1, R.drawable.photo_guide_step_2,
			R.drawable.photo_guide_step_3, R.drawable.photo_guide_step_4, R.drawable.photo_guide_step_5};
	private static final int[] stepTextIds = {R.string.photoGuideStep0, R.string.photoGuideStep1, R.string.photoGuideStep2, R.string.photoGuideStep3,
			R.string.photoGuideStep4, R.string.photoGuideStep5};
	/**
	 * Given only to the page at currentPosition.
	 */
	private CompletionCallback listener;
	private int currentPosition;

	public PhotoGuidePagerAdapter(FragmentManager fm, int currentPosition, CompletionCallback listener) {
		super(fm);
		this.listener = listener;
		this.currentPosition = currentPosition;
	}

	private Bundle createArguments(int step) {
		Bundle b = new Bundle();
		// The fragment reads these ids from its arguments under these keys.
		b.putInt("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideStepFragment.argumentsImageIDKey", stepImageIds[step]);
		b.putInt("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideStepFragment.argumentsTextIDKey", stepTextIds[step]);
		return b;
	}

	// item position: always "none", so pages are recreated on every data change
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}

	// page fragment for the given step
	@Override
	public Fragment getItem(int number) {
		Fragment f = new PhotoGuideStepFragment();
		f.setArguments(createArguments(number));
		// Pages at other positions get no listener.
		if (number == currentPosition)
			((PhotoGuideStepFragment) f).setListener(listener);
		return f;
	}

	// page count
	@Override
	public int getCount() {
		// The text array must be at least this long, since createArguments indexes both arrays by
		// the same step.
		return stepImageIds.length;
	}

}
