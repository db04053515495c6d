/*
 * On a retry click, calls onBack on the module fragment found through the categories fragment's
 * manager.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class RetryClickListener implements View.OnClickListener{

	final PoiCategoriesFragment fragment;
	
	RetryClickListener(PoiCategoriesFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		PoiModuleFragment parent = PoiModuleFragment.find(fragment.getFragmentManager());
		parent.onBack();
	}

}
