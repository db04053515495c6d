/*
 * Completes PoiModuleFragment.closePoisList. When the slide-out ends, this listener hides the list
 * container, releases the POI list fragment and removes it in a transaction.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

class ListHideAnimatorListener extends AnimatorListenerAdapter 
{
	final PoiModuleFragment fragment;
	
	final FrameLayout layout;
	
	ListHideAnimatorListener(final PoiModuleFragment currentFragment, final FrameLayout container) 
	{
		fragment = currentFragment;
		
		layout = container;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) 
	{
		if (fragment.isAdded())
		{
			// GONE, unlike INVISIBLE, also frees the container's space in the layout.
			layout.setVisibility(View.GONE);
			
			final PoiFragment poiFragment = 
					(PoiFragment) fragment
						.getFragmentManager()
							.findFragmentByTag(
									"com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poisListFragmentContainerTag");
			
			// This expects a PoiFragment to still be registered under the tag that openPoisList
			// used; release runs before the removal is committed.
			poiFragment.release();
			
			fragment
				.getFragmentManager()
					.beginTransaction()
					.remove(poiFragment)
					.commitAllowingStateLoss();
		}
	}
}
