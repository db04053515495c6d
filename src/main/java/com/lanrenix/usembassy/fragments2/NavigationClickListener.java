/*
 * Forwards a click on the navigation button to openDirections, which launches a maps URL built
 * from the POI's coordinates.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class NavigationClickListener implements View.OnClickListener{
		
	final POIDetailsFragment poiFragment;
	
	NavigationClickListener(POIDetailsFragment poiFragment){
		this.poiFragment = poiFragment;
	}

	@Override
	public void onClick(View view) {
		poiFragment.openDirections();
	}
		
}
