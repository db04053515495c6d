/*
 * Posted by PoiModuleFragment.onLayoutReady, this runnable adds the categories list fragment into
 * its container under a fixed tag. It then registers a CategoriesLayoutListener so the progress
 * bar is hidden after the next layout pass.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.R;

class CategoriesListRunnable implements Runnable 
{
	final PoiModuleFragment owner;
	
	CategoriesListRunnable(final PoiModuleFragment fragment) 
	{
		owner = fragment;
	}
	
	@Override
	public void run() 
	{
		// The runnable runs later on the handler's looper, so the fragment may have been detached
		// in between; nothing is added then.
		if (owner.isAdded())
		{
			final PoiCategoriesFragment poiCategoriesListFragment = 
					new PoiCategoriesFragment();
			
			owner
				.getFragmentManager()
					.beginTransaction()
					.add(R.id.poi_module_layout_poi_categories_fragment_container, 
							poiCategoriesListFragment, 
							"com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poiCategoriesListFragmentContainerTag")
					.commitAllowingStateLoss();
			
			// This listener is registered after the commit, so the layout pass it reacts to
			// follows the transaction.
			owner.rootView.getViewTreeObserver().addOnGlobalLayoutListener(
					new CategoriesLayoutListener(this));
		}
	}
}
