/*
 * On animation end, this listener adds PoiFragment's map fragment, skipping the call when the
 * fragment has been detached by then.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MapAnimationEndListener extends AnimatorListenerAdapter
{
	final PoiFragment owner;
	
	MapAnimationEndListener(final PoiFragment fragment) 
	{
		owner = fragment;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) 
	{
		if (owner.isAdded())
		{
			owner.addMapFragment();
		}
	}
}
