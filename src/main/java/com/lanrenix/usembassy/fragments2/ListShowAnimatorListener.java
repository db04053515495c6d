/*
 * Makes the POI list container visible as soon as openPoisList's slide-in starts, so it is drawn
 * through the whole animation. This undoes the GONE set by ListHideAnimatorListener after an
 * earlier close.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

class ListShowAnimatorListener extends AnimatorListenerAdapter 
{
	final PoiModuleFragment fragment;
	final FrameLayout layout;
	
	ListShowAnimatorListener(final PoiModuleFragment currentFragment, final FrameLayout fragmentContainer) 
	{
		fragment = currentFragment;
		layout = fragmentContainer;
	}
	
	@Override
	public void onAnimationStart(Animator animation) 
	{
		if (fragment.isAdded())
		{
			layout.setVisibility(View.VISIBLE);
		}
	}
}
