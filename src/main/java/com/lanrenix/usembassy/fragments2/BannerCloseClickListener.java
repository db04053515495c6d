/*
 * Routes a tap on the banner's close control to whichever host owns the banner, so the banner is
 * hidden either in its parent fragment or in the activity.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

import com.lanrenix.usembassy.activities.MainActivity;

/**
 * Holds its BannerFragment so that, at click time, it can find that fragment's current parent
 * fragment or activity.
 */
class BannerCloseClickListener implements View.OnClickListener {
	final BannerFragment owner;

	BannerCloseClickListener(BannerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// A nested banner requires its parent to be a MainScreenFragment; otherwise the hosting
		// activity must be a MainActivity, or the cast fails.
		if (owner.getParentFragment() != null)
			((MainScreenFragment) owner.getParentFragment()).hideBannerAndNotify();
		else
			((MainActivity) owner.getActivity()).hideBanner();
	}
}
