/*
 * Attached to the details slide-in animator from PoiModuleFragment.openPOIDetails, this listener
 * adds the details fragment for the stored POI and category once the animation finishes normally.
 * Animator.cancel() calls onAnimationCancel before onAnimationEnd, so the flag set there
 * suppresses the add when back navigation cancels the slide.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lanrenix.usembassy.objects.POI;
import com.lanrenix.usembassy.objects.POICategory;

class DetailsAnimatorListener extends AnimatorListenerAdapter
{
	final PoiModuleFragment fragment;
	final POI poi;
	final POICategory category;
	
	/**
	 * Set when the animation is cancelled, so that the details fragment
	 * is not added when the animation ends.
	 */
	private boolean cancelled = false;
	
	DetailsAnimatorListener(final PoiModuleFragment previousFragment, final POI poi, final POICategory category) 
	{
		fragment = previousFragment;
		
		this.poi = poi;
		this.category = category;
	}

	@Override
	public void onAnimationCancel(Animator animation) 
	{
		// The flag is only set while the fragment is attached; once it is detached, onAnimationEnd
		// skips the add anyway.
		if (fragment.isAdded())
		{
			cancelled = true;
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) 
	{
		if (fragment.isAdded())
		{
			if (!cancelled)
			{
				fragment.addDetailsFragment(poi, category);
			}
		}
	}
}
