/*
 * When an animation ends, this listener removes PoiFragment's map fragment, but only while that
 * fragment is still attached, since the callback can arrive after detachment.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DetailsAnimationEndListener extends AnimatorListenerAdapter
{
	final PoiFragment owner;
	
	DetailsAnimationEndListener(final PoiFragment fragment) 
	{
		owner = fragment;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) 
	{
		if (owner.isAdded())
		{
			owner.removeMapFragment();
		}
	}
}
