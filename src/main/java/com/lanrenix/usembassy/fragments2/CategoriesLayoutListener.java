/*
 * One-shot layout listener for the categories step: once the layout pass after the categories
 * fragment was added has run, it hides the module's progress bar and unregisters itself through
 * AppHelper.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.lanrenix.usembassy.helpers.AppHelper;

class CategoriesLayoutListener implements OnGlobalLayoutListener
{
	final CategoriesListRunnable owner;
	
	CategoriesLayoutListener(final CategoriesListRunnable categoriesListRunnable) 
	{
		owner = categoriesListRunnable;
	}

	@Override
	public void onGlobalLayout() 
	{
		owner.owner.hideProgressBar();
		
		final ViewTreeObserver observer = owner.owner.rootView.getViewTreeObserver();
		// Unregistering here stops later layout passes from calling hideProgressBar again.
		AppHelper.getInstance(owner.owner.getActivity()).removeLayoutListener(observer, this);
	}
}
