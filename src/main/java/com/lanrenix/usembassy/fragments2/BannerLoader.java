package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.objects.BannerType;

/**
 * Shows the main screen's banner on the UI thread, if the main screen is still there.
 */
class BannerLoader implements Runnable {
	final MainScreenFragment owner;
	final BannerType bannerType;

	BannerLoader(MainScreenFragment fragment, BannerType bannerType) {
		owner = fragment;
		this.bannerType = bannerType;
	}

	@Override
	public void run() {
		// This may run off the UI thread after the fragment has gone. The second check covers a
		// detach that happens before the posted task runs.
		if (owner.getActivity() == null) return;
		owner.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (owner.isAdded()) {
					owner.showBannerFragment(bannerType);
					owner.setBannerVisibility(true);
				}
			}
		});
	}
}
