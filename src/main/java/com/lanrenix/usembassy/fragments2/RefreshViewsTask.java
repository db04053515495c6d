/*
 * Posted by refresh once the progress bar shows; rewrites the language-dependent texts, then hides
 * the bar, unless the fragment has been detached.
 */
package com.lanrenix.usembassy.fragments2;

class RefreshViewsTask implements Runnable {

	final POIDetailsFragment fragment;
	
	RefreshViewsTask(POIDetailsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if(fragment.isAdded()){
			fragment.setTitle();
			fragment.setCategoryName();
			fragment.setDescription();
			fragment.setAddress();
			fragment.hideProgressBar();
		}
	}

}
