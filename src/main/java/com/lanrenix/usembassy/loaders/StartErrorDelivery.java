/*
 * Posted through a Handler when starting a timeline thread throws, it reports that exception to
 * the given callback's onFailure on the handler's thread.
 */
package com.lanrenix.usembassy.loaders;

class StartErrorDelivery implements Runnable {

	final TweetManager manager;
	final TweetsListCallback callback;
	final Exception e;

	StartErrorDelivery( TweetManager manager, TweetsListCallback callback, Exception e ) {
		super();
		this.manager = manager;
		this.callback = callback;
		this.e = e;
	}

	@Override
	public void run() {
		callback.onFailure( e );
	}

}
