/*
 * Forwards each page selection in the steps pager to MainActivity.onPagerLayoutSelected with the
 * selected layout's getItemCount() value. There is one exception: while skipPageChange is set,
 * selecting the page whose value matches the fragment's own layout is swallowed and the flag is
 * cleared. skipPageChange is set true again on each view creation.
 */
package com.lanrenix.usembassy.fragments2;

import android.support.v4.view.ViewPager;

import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.ui.LayoutProvider;

/*
 * Reports the selected page's layout to the activity, skipping the first selection of the initial layout
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
	final StepsViewPagerFragment fragment;
	
	PagerPageChangeListener(StepsViewPagerFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int value) {

	}

	@Override
	public void onPageSelected(int position) {
		if (((LayoutProvider)fragment.layouts.get(position)).getItemCount() == fragment.layout.getItemCount()) {
			// The flag is consumed once, so later selections of the same page are reported
			// normally.
			if (fragment.skipPageChange) {
				fragment.skipPageChange = false;
			} else {
				((MainActivity) (fragment.getActivity())).onPagerLayoutSelected(((LayoutProvider)fragment.layouts.get(position)).getItemCount());
			}
		} else {
			((MainActivity) (fragment.getActivity())).onPagerLayoutSelected(((LayoutProvider)fragment.layouts.get(position)).getItemCount()); 
		} 
	}

}
