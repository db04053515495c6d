/*
 * Sizes a banner's four images from the measured height of the banner's root view once layout
 * reports a real height. Each size is that height times a per-image ratio read from the owning
 * BannerFragment.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BannerFragment owner;
	/**
	 * Set once a usable height has been seen; it is never reset, so later layout passes do
	 * nothing.
	 */
	private boolean sized;
	
	LayoutSizeListener(BannerFragment owner) {
		this.owner = owner;
		sized = false;
	}
		
	@Override
	public void onGlobalLayout() {
		if (!sized) {
			// Heights of 10 px or less still get applied, but the flag stays false, so the next
			// layout pass recomputes them. sized is set before the sizes are computed, so the
			// first pass with a real height still applies its sizes.
			if (owner.rootView.getHeight() > 10)
				sized = true;

			// Casting to int truncates: a root height of 800 with a ratio of 0.25 gives 200, and
			// with 0.33 gives 264.
			int imageViewHeight = (int) (owner.rootView.getHeight() * owner.getFirstImageHeightRatio());
			owner.setFirstImageHeight(imageViewHeight);

			imageViewHeight = (int) (owner.rootView.getHeight() * owner.getSecondImageHeightRatio());
			owner.setSecondImageHeight(imageViewHeight);

			imageViewHeight = (int) (owner.rootView.getHeight() * owner.getThirdImageHeightRatio());
			owner.setThirdImageHeight(imageViewHeight);

			imageViewHeight = (int) (owner.rootView.getHeight() * owner.getFourthImageHeightRatio());
			owner.setFourthImageHeight(imageViewHeight);
		}
	}
}
