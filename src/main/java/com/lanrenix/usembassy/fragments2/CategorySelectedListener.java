/*
 * Passes a selected category to openPoisList on the module fragment, which is found through the
 * categories fragment's manager at selection time, not at construction.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.listeners.POICategoryCallback;
import com.lanrenix.usembassy.objects.POICategory;

	class CategorySelectedListener implements POICategoryCallback{

		final PoiCategoriesFragment fragment;
		
		CategorySelectedListener(PoiCategoriesFragment fragment){
			this.fragment = fragment;
		}
		
		@Override
		public void onCategorySelected(POICategory category) {
			
			PoiModuleFragment parent = PoiModuleFragment.find(fragment.getFragmentManager());
			parent.openPoisList(category);
		}
		
	}
