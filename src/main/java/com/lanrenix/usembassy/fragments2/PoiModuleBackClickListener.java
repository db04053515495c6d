/*
 * Back control on the module screen: it routes the click to the activity's onBackPressed, the same
 * path the system back key takes.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;
import android.view.View.OnClickListener;

class PoiModuleBackClickListener implements OnClickListener 
{
	final PoiModuleFragment owner;
	
	PoiModuleBackClickListener(final PoiModuleFragment fragment) 
	{
		owner = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		owner.getActivity().onBackPressed();
	}
}
