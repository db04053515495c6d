package com.lanrenix.usembassy.fragments2;

/**
 * Scroll listener, controls loading initiation and state
 */
class InfiniteScrollListener implements com.paginate.Paginate.Callbacks {

	/**
	 * Connects the scroll paging to the fragment's loading flag and tweet loader.
	 */
	final TwitterFragment fragment;
	
	InfiniteScrollListener(TwitterFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public boolean isLoading() { // whether tweets are being loaded
		// While this is true the scroll helper does not ask for another page.
		return fragment.loading;
	}

	@Override
	public void onLoadMore() {// next page call
		if (fragment.isAdded()) {
			fragment.loadTweets();
		}
	}

	@Override
	public boolean hasLoadedAllItems() {
		// Always false: there is never a point where the list counts as fully loaded.
		return false;
	}
	
}
