/*
 * Receives the outcome of one TweetManager load. Only while the fragment is attached, each
 * callback reports the outcome and ends the load by clearing loading and hiding the progress bar.
 * onLoaded appends the tweets and notifies the list, onSuccess shows the no-internet toast, and
 * onFailure shows the server error dialog.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.loaders.MultiUsersTweetsCallback;
import com.lanrenix.usembassy.objects.MultiUsersTweets;

/*
 * Process Twitter Callbacks
 */
class TwitterLoadListener implements MultiUsersTweetsCallback {
	final TwitterFragment fragment;
	
	TwitterLoadListener(TwitterFragment fragment) {
		this.fragment=fragment;
	}
	/*
	 * Only some internet issue
	 */
	@Override
	public void onSuccess() {
		if (fragment.isAdded()) {
			AppHelper.getInstance(fragment.rootLayout.getContext()).showNoInternetToast(fragment.rootLayout.getContext());
			fragment.loading=false;
			fragment.setProgressVisible(false);
		}
	}

	/*
	 * Received valid data, update data
	 */
	@Override
	public void onLoaded(MultiUsersTweets multiusersTweets) {
		if (fragment.isAdded()) { 
			// The append must come before the notify, since notifyTweetsInserted computes its
			// start index from the merged size.
			fragment.tweets.addMultiUsersTweets(multiusersTweets);
			fragment.notifyTweetsInserted(multiusersTweets);
			fragment.loading=false;
			fragment.setProgressVisible(false);
		}
	}

	/*
	 * Server Error
	 */
	@Override
	public void onFailure(Exception exception) {
		// Logged even when the fragment is detached; only the dialog and state reset need an
		// attached fragment.
		exception.printStackTrace();
		if (fragment.isAdded()) {
			AppHelper.getInstance(fragment.rootLayout.getContext()).showServerErrorDialog(fragment.getActivity());
			fragment.loading=false;
			fragment.setProgressVisible(false);
		}
	}
	
}
