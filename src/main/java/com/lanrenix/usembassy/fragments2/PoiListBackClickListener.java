/*
 * Back control on the POI list: it looks up the enclosing PoiModuleFragment by its activity tag
 * and asks it to slide the list out.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;
import android.view.View.OnClickListener;

class PoiListBackClickListener implements OnClickListener
{
	final PoiFragment owner;
	
	PoiListBackClickListener(final PoiFragment fragment) 
	{
		owner = fragment;
	}

	@Override
	public void onClick(View view) 
	{
		PoiModuleFragment.find(owner.getFragmentManager()).closePoisList();
	}
}
