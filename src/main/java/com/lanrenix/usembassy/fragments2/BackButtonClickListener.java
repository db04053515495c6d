/*
 * On a click of the details fragment's back button, finds the module fragment through that
 * fragment's manager and calls hideDetails.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener{
	
	final POIDetailsFragment fragment;
	
	BackButtonClickListener(POIDetailsFragment calleeFragment){
		fragment = calleeFragment;
	}

	@Override
	public void onClick(View view) {
		PoiModuleFragment parent = PoiModuleFragment.find(fragment.getFragmentManager());
		parent.hideDetails();
	}
	
	}
