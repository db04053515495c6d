/*
 * Runs when posted by StepsViewPagerFragment.refresh. It rebuilds the pager adapter from freshly
 * loaded layouts, returns to the page that was showing, then hides the progress overlay.
 */
package com.lanrenix.usembassy.fragments2;

import android.support.v4.view.ViewPager;

import com.lanrenix.usembassy.R;

/*
 * Rebuilds the pager and restores its current page
 */
class PagerRefreshTask implements Runnable {
	final StepsViewPagerFragment fragment;
	
	PagerRefreshTask(StepsViewPagerFragment fragment) {
 		this.fragment=fragment;
 	}	

	@Override
	public void run() {
		if (fragment.isAdded()) {
			ViewPager viewPager=(ViewPager) fragment.rootView.findViewById(R.id.steps_view_pager_layout_view_pager);
			// The page is read before setupPager replaces the adapter. Without a pager the task
			// stops and the overlay stays visible.
			int currentpage = 0;
			if (viewPager != null) {
				currentpage = viewPager.getCurrentItem();
			} else {
				return;
			}
			fragment.setupPager();
			fragment.setPagerPosition(currentpage);
			fragment.hideProgress();
		} 
	}

}
