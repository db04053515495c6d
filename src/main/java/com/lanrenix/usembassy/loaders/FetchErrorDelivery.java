/*
 * Posted to the fetcher's Handler, it passes an exception caught during a timeline fetch to that
 * fetcher's callback.onFailure.
 */
package com.lanrenix.usembassy.loaders;

class FetchErrorDelivery implements Runnable {

	final Exception e;
	final TimelineFetcher fetcher;

	FetchErrorDelivery( TimelineFetcher calledFrom, Exception thrown ) {
		super();
		this.fetcher = calledFrom;
		this.e = thrown;
	}

	@Override
	public void run() {
		fetcher.callback.onFailure( e );
	}
}
