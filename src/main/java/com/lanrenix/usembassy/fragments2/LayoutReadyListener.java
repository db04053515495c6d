/*
 * Registered by POIDetailsFragment.observeLayout on the root view's tree observer; on a global
 * layout it calls hideDetailsProgressBar on the module fragment, then asks AppHelper to detach it
 * from that observer.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;

import com.lanrenix.usembassy.helpers.AppHelper;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final POIDetailsFragment fragment;
	
	LayoutReadyListener(POIDetailsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onGlobalLayout() {
		final PoiModuleFragment parentModule = PoiModuleFragment.find(fragment.getFragmentManager());
		parentModule.hideDetailsProgressBar();
		//Once the layout is done remove the listener.
		ViewTreeObserver viewTreeObserver = fragment.rootView.getViewTreeObserver();
		AppHelper helper = AppHelper.getInstance(fragment.getActivity());
		helper.removeLayoutListener(viewTreeObserver, this);
	}
}
