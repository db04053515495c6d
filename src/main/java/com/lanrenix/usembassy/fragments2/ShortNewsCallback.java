package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.listeners.NewsCallback;

import java.util.ArrayList;

/**
 * Shows the short news that RssManager gives in the news fragment, if it is still there.
 */
class ShortNewsCallback implements NewsCallback {
	final NewsFragment owner;

	ShortNewsCallback(NewsFragment fragment) {
		owner = fragment;
	}

	/**
	 * Offline: the stored short news follow.
	 */
	@Override
	public void onOffline() {
		// Each of the three answers is dropped once the fragment has left.
		if (owner.isAdded()) AppHelper.getInstance(owner.getActivity()).showNoInternetToast(owner.getActivity());
	}

	@Override
	public void onLoaded(ArrayList news) {
		// Short news come without tweets: an empty list and false.
		if (owner.isAdded()) owner.showNews(news, new ArrayList(), false);
	}

	@Override
	public void onError(int code, String error) {
		// The code and text are not shown; every error gives the same dialog.
		if (owner.isAdded()) AppHelper.getInstance(owner.getActivity()).showServerErrorDialog(owner.getActivity());
	}
}
