/*
 * Opens the text the URL view shows at click time via openUrl, which starts a view Intent and
 * falls back to a message if that fails.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

import com.lanrenix.usembassy.layouts.CustomTextView;

class UrlClickListener implements View.OnClickListener{

	final POIDetailsFragment poiFragment;
	final CustomTextView urlView;
	
	UrlClickListener(POIDetailsFragment poiFragment, CustomTextView urlView){
		this.poiFragment = poiFragment;
		this.urlView = urlView;
	}
	
	@Override
	public void onClick(View v) {
		poiFragment.openUrl(urlView.getText().toString());
	}
	
}
