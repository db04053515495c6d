/*
 * Posted by PoiModuleFragment.refresh, this runnable asks each currently registered child
 * (categories list, POI list, details) to refresh itself. Children are found by the same tags
 * under which PoiModuleFragment added them, so a child that was never opened or was already
 * removed is skipped.
 */
package com.lanrenix.usembassy.fragments2;

class RefreshChildrenRunnable implements Runnable
{
	final PoiModuleFragment owner;
	
	RefreshChildrenRunnable(final PoiModuleFragment fragment) 
	{
		owner = fragment;
	}
	
	@Override
	public void run() 
	{
		// The runnable runs after post returns, so the module may have been detached by then;
		// nothing is refreshed in that case.
		if (owner.isAdded())
		{
			final PoiCategoriesFragment categoriesListFragment = 
					(PoiCategoriesFragment) owner
						.getFragmentManager()
							.findFragmentByTag(
									"com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poiCategoriesListFragmentContainerTag");
			
			if (categoriesListFragment != null)
			{
				categoriesListFragment.refresh();
			}
			
			final PoiFragment poiFragment = 
					(PoiFragment) owner
						.getFragmentManager()
							.findFragmentByTag(
									"com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poisListFragmentContainerTag");
			
			if (poiFragment != null)
			{
				poiFragment.refresh();
			}
			
			final POIDetailsFragment detailsFragment = 
					(POIDetailsFragment) owner.getFragmentManager().
						findFragmentByTag("com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poiDetailsFragmentContainerTag");
			
			if (detailsFragment != null)
			{
				detailsFragment.refresh();
			}
		}
	}
}
